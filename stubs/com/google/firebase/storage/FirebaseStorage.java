// Stand-in for Firebase Storage (a server, not served): files are kept in the app's own storage.
package com.google.firebase.storage;

import com.google.firebase.StandInApp;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return StandInApp.instance(FirebaseStorage.class, FirebaseStorage::new);
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
