/*
 * Supplies the Firestore query for the user list by handing the filter to a new FlatDao on each
 * call; the query is also kept in a field and returned.
 */
package com.zenrilix.desires.mvp.model;

import com.zenrilix.desires.entity.FlatFilter;
import com.zenrilix.desires.helper.firebase_db.FlatDao;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.Query;

public class UserListModel implements UserListModelI {
    private static final String LOG_TAG = "@@UserListModel";
    private final DatabaseReference database;
    private DatabaseReference databaseReference;
    private Query query;

    public UserListModel() {
        database = FirebaseDatabase.getInstance().getReference();
        this.databaseReference = database.child("users");
    }

    @Override
    public Query getUserListQuery(FlatFilter flatFilter) {
        FlatDao flatDao = new FlatDao();
        // The query built last replaces any earlier one held in the field.
        query = flatDao.getUsers(flatFilter);
        return query;
    }
}
