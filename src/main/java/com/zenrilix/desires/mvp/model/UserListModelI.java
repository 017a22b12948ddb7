/*
 * Contract for turning a FlatFilter into a Firestore user query.
 */
package com.zenrilix.desires.mvp.model;

import com.zenrilix.desires.entity.FlatFilter;
import com.google.firebase.firestore.Query;

public interface UserListModelI {
    Query getUserListQuery(FlatFilter flatFilter);
}
