// Stand-in for Firebase Instance ID (not served): a token made once per install and kept in the
// app's preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.StandInApp;

import java.util.UUID;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        return StandInApp.instance(FirebaseInstanceId.class, FirebaseInstanceId::new);
    }

    /**
     * A token is always returned, made on the spot when none is stored; real getToken can return
     * null until one has been generated.
     */
    public synchronized String getToken() {
        SharedPreferences preferences = StandInApp.application()
                .getSharedPreferences("firebase-instance-id", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
