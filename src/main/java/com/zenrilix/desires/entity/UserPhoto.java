/*
 * Plain record that UserCardActivity reads each photo document into and hands to UserPhotoHolder
 * for display.
 */
package com.zenrilix.desires.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One photo of a user: its download url, whether it is the title photo, and the uid it is filed
 * under.
 */
@IgnoreExtraProperties
public class UserPhoto {

    public String url;
    public boolean isTitle;
    public String uid;
}
