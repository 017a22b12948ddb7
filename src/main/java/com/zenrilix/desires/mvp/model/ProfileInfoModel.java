/*
 * Reads and writes one user's profile through Firebase. getProfile returns a cold Maybe that reads
 * users/<uid> once and maps it to User. saveProfile sends six independent Realtime Database child
 * writes, then one Firestore merge with the same values. None of these writes is awaited or
 * checked.
 */
package com.zenrilix.desires.mvp.model;

import com.zenrilix.desires.entity.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Maybe;

/**
 * Profile storage for the signed-in user in the Realtime Database under users/<uid>; saveProfile
 * also merges the edits into Firestore userV3/<uid>, which the profile form reads. Both methods
 * need a signed-in user.
 */
public class ProfileInfoModel implements ProfileInfoModelI {
    private static final String LOG_TAG = "@@ProfileInfoFragment";

    @Override
    public Maybe<User> getProfile() {
        final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Nothing is read until the Maybe is subscribed, but the uid is taken now, when getProfile
        // is called.
        return RxFirebaseDatabase.observeSingleValueEvent(database.child("users").child(uid), User.class);
    }

    @Override
    public void saveProfile(User user) {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child("users").child(uid).child("name").setValue(user.name);
        database.child("users").child(uid).child("phone").setValue(user.phone);
        database.child("users").child(uid).child("email").setValue(user.email);
        // The Realtime Database key is age, but the value is the birth year, the same value
        // Firestore stores under bornDate.
        database.child("users").child(uid).child("age").setValue(user.bornDate);
        database.child("users").child(uid).child("gender").setValue(user.gender);
        database.child("users").child(uid).child("index").setValue(user.index);
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", user.name);
        fields.put("phone", user.phone);
        fields.put("email", user.email);
        fields.put("bornDate", user.bornDate);
        fields.put("gender", user.gender);
        fields.put("index", user.index);
        // SetOptions.merge() replaces only these six keys, so other fields of userV3/<uid> are
        // kept, such as photo and userUid written at registration.
        FirebaseFirestore.getInstance().collection("userV3").document(uid).set(fields, SetOptions.merge());
    }

}
