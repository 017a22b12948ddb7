/*
 * Builds and connects a GoogleApiClient with the location services API for the given Context.
 */
package com.zenrilix.desires.helper.location;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Holds the application's GoogleApiClient for the location services.
 */
public class GeoLocationHelper {

    /**
     * Kept so the client can be built later than construction.
     */
    private final Context context;
    private GoogleApiClient googleApiClient;

    public GeoLocationHelper(Context context) {
        this.context = context;
    }

    /**
     * connect() returns at once and connects in the background, so the client may not be connected
     * yet when this method returns.
     */
    public void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }
}
