/*
 * User record read from the Realtime Database users node by MigrateHelper; age may hold either an
 * age or a birth year.
 */
package com.zenrilix.desires.entity;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Map;

@IgnoreExtraProperties
public class User {

    public String name;
    public String email;
    public String phone;
    public Long age;
    public Long bornDate;
    public String userUid;
    public String gender;
    public String index;
    public Long lastTimeOnline;
    public Map<String, UserPhoto> photoMap;
    public String photo;

}
