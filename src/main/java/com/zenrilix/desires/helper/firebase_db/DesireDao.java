/*
 * Writes desires to the Realtime Database; DesireListActivity reads them back by owner uid.
 */
package com.zenrilix.desires.helper.firebase_db;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.Desire;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Desires live under AppData.FB_DESIRE, each under a pushed key.
 */
public class DesireDao {

    /**
     * push() makes a fresh key on every call, so saving the same Desire twice stores two entries;
     * the write is not awaited.
     */
    public void save(Desire desire) {
        FirebaseDatabase.getInstance().getReference().child(AppData.FB_DESIRE).push().setValue(desire);
    }
}
