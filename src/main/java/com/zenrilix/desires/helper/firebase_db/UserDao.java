/*
 * Reads the signed-in uid from Firebase Auth and writes a user's latest coordinates to the
 * Realtime Database; the uid from getCurentUserUid is what the screens use to file their data
 * under.
 */
package com.zenrilix.desires.helper.firebase_db;

import android.location.Location;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.Position;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The signed-in user and the positions stored under AppData.USER_GEOFIRE.
 */
public class UserDao {

    /**
     * The signed-in user's uid, or null when nobody is signed in.
     */
    public String getCurentUserUid() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : user.getUid();
    }

    /**
     * setValue replaces the whole node under uid, so only the latest lat and lon are kept;
     * location must not be null.
     */
    public void setUserPosition(String uid, Location location) {
        Position position = new Position();
        position.lat = location.getLatitude();
        position.lon = location.getLongitude();
        FirebaseDatabase.getInstance().getReference().child(AppData.USER_GEOFIRE).child(uid).setValue(position);
    }
}
