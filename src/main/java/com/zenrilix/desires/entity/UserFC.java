/*
 * Firestore form of a user, written to userV3; bornDate takes the place of User's age, and
 * migration sets currentPickupLevel to 1.
 */
package com.zenrilix.desires.entity;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Map;

@IgnoreExtraProperties
public class UserFC {

    public String name;
    public String email;
    public String phone;
    public String gender;
    public Long bornDate;
    public Map<String, UserPhoto> photoMap;
    public String userUid;
    public Long lastTimeOnline;

    public Integer currentPickupLevel;
}
