/*
 * Pairs a city name with its map coordinate; the empty constructor lets Firebase build it from
 * stored data.
 */
package com.zenrilix.desires.entity;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class City {

    public LatLng coord;
    public String city;

    public City() {
    }

    public City(String city, LatLng coord) {
        this.city = city;
        this.coord = coord;
    }
}
