/*
 * Older flat record read from Realtime Database; MigrateHelper maps it to Flat, and subid becomes
 * both flatId and the document id.
 */
package com.zenrilix.desires.entity;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class FlatOld {

    public String address;
    public String addressLatitude;
    public String addressLongitude;
    public String desc;
    public String image;
    public String phone;
    public String subid;
    public String type;
    public String url;
    public String votes;
    public String price;
    public String author;
}
