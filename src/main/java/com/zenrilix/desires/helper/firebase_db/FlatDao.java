/*
 * Builds the Firestore user search that the list screen shows, from a FlatFilter's gender and born
 * year range.
 */
package com.zenrilix.desires.helper.firebase_db;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.FlatFilter;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

/**
 * Firestore queries of the search screens.
 */
public class FlatDao {

    /**
     * Users of the filter's gender born from bornYearFrom to bornYearTo, both included.
     */
    public Query getUsers(FlatFilter flatFilter) {
        // Both range bounds are on bornDate, so a from bound greater than the to bound matches
        // nothing; an unset from bound of 0, as AddRequestFragment stores it, leaves the lower end
        // open for any positive year.
        return FirebaseFirestore.getInstance().collection(AppData.FB_FC_USER)
                .whereEqualTo("gender", flatFilter.gender)
                .whereGreaterThanOrEqualTo("bornDate", flatFilter.bornYearFrom)
                .whereLessThanOrEqualTo("bornDate", flatFilter.bornYearTo);
    }
}
