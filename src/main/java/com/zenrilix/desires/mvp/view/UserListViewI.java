/*
 * Filter fields in and the built Firestore query out.
 */
package com.zenrilix.desires.mvp.view;

import com.google.firebase.firestore.Query;

/**
 * The user search: born year bounds and gender in, the built query out.
 */
public interface UserListViewI {
    String getAgeFrom();

    String getAgeTo();

    String getGender();

    /**
     * Receives the query built from the three getters.
     */
    void setQuery(Query query);
}
