/*
 * Drives the profile form: it fills the view from Firestore userV3/<uid> and saves edits through
 * ProfileInfoModel. The constructor creates the model and calls setUser, which registers an auth
 * listener. Each time that listener sees a signed-in user, it reads the document once and copies
 * name, phone, birth year and gender into the view. Saving rebuilds a User from the form and the
 * account e-mail, then hands it to the model. onDestroy must run to remove the listener; otherwise
 * later auth changes keep writing into the view.
 */
package com.zenrilix.desires.mvp.presenter;

import android.util.Log;

import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.mvp.model.ProfileInfoModel;
import com.zenrilix.desires.mvp.model.ProfileInfoModelI;
import com.zenrilix.desires.mvp.view.ProfileInfoViewI;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class ProfileInfoPresenter implements ProfileInfoPresenterI {
    private static final String LOG_TAG = "@@ProfileInfoFragment";

    private final ProfileInfoViewI profileInfoViewI;
    private ProfileInfoModelI model;
    /**
     * Kept so that onDestroy can remove the same listener instance that setUser registered.
     */
    private FirebaseAuth.AuthStateListener authListener;

    public ProfileInfoPresenter(ProfileInfoViewI profileInfoViewI) {
        this.profileInfoViewI = profileInfoViewI;
        model = new ProfileInfoModel();
        model.getProfile();

        setUser();
    }

    @Override
    public void onCancelButtonClick() {
        profileInfoViewI.finish();
    }

    @Override
    public void onSaveProfileButtonClick() {
        User user = new User();
        user.name = profileInfoViewI.getName();
        user.phone = profileInfoViewI.getPhone();
        // The form has no e-mail field; the stored e-mail is the account's.
        user.email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        // A blank or non-numeric entry leaves the year at 0; for example "1990" gives 1990 and
        // "abc" gives 0.
        String age = profileInfoViewI.getAge();
        long bornYear = 0;
        try {
            bornYear = Integer.parseInt(age);
        } catch (NumberFormatException e) {
        }
        user.bornDate = bornYear;
        user.gender = profileInfoViewI.getGender();
        // Combines gender and year: for example "f" and 1990 give "f_1990", and an unparsed year
        // gives "f_0".
        user.index = user.gender + "_" + user.bornDate;
        model.saveProfile(user);
    }

    @Override
    public void setUser() {
        FirebaseDatabase.getInstance().getReference();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Runs on registration and on every later sign-in or sign-out, until onDestroy removes it.
        firebaseAuth.addAuthStateListener(authListener = auth -> {
            FirebaseUser user = auth.getCurrentUser();
            if (user != null) {
                String userUid = user.getUid();
                DocumentReference docRef = FirebaseFirestore.getInstance().collection("userV3").document(userUid);
                docRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // A missing document, as for an account with no saved profile, leaves the
                        // form as it is.
                        if(documentSnapshot.exists()){
                            User user =documentSnapshot.toObject(User.class);
                            profileInfoViewI.setName(user.name);
                            profileInfoViewI.setPhone(user.phone);
                            if (user.bornDate != null) {
                                // bornDate holds a birth year, so setAge receives a year such as
                                // "1990", not an age.
                                String bornDate = String.valueOf(user.bornDate.intValue());
                                profileInfoViewI.setAge(bornDate);
                            }
                            profileInfoViewI.setGender(user.gender);
                        }
                    }
                });
            } else {
                Log.i(LOG_TAG, "onAuthStateChanged signed_out");
            }
        });
    }

    @Override
    public void onDestroy() {
        FirebaseAuth.getInstance().removeAuthStateListener(authListener);
    }
}
