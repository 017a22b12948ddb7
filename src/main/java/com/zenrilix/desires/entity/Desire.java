/*
 * Plain record of a stored desire; IgnoreExtraProperties lets reads skip stored fields it lacks.
 */
package com.zenrilix.desires.entity;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * A desire of the user whose uid is userUid.
 */
@IgnoreExtraProperties
public class Desire {

    public String name;
    public String userUid;
}
