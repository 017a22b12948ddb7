/*
 * Registers a new account with Firebase Auth and stores its profile and optional photo.
 * onRegistrButtonClick reads the form, parses the birth year and calls doRegistrationFc. That
 * method creates the account and, in its completion callback, merges the profile into Firestore
 * userV3/<uid>. If setImage stored a uri beforehand, addImage then uploads it to Storage, adds a
 * record under userPhoto/<uid>/userPhotoList and merges its download URL into userV3/<uid> as
 * photo. The uri field is the state the two paths share, and it is read when the account callback
 * runs, not when the button is pressed.
 */
package com.zenrilix.desires.mvp.presenter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.zenrilix.desires.entity.UserPhoto;
import com.zenrilix.desires.mvp.view.RegistrationViewI;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.HashMap;
import java.util.Map;

public class RegistrationPresenter implements RegistrationPresenterI {
    private final String LOG_TAG = "@@RegistrationPresenter";
    private final RegistrationViewI viewI;
    String email;
    String password;
    String userName;
    String bornYear;
    String gender;
    String phone;
    /**
     * Null until setImage runs; while it is null, doRegistrationFc skips the upload.
     */
    private Uri uri;
    private String userUid;
    long totalSize = 0;
    private String filePath = null;

    public RegistrationPresenter(RegistrationViewI viewI) {
        this.viewI = viewI;
    }

    private void doPhoto() {
        FirebaseAuth.getInstance();
        email = viewI.getEmail();
        password = viewI.getPassword();
        userName = viewI.getName();
        bornYear = viewI.getBornYear();
        gender = viewI.getGender();
        phone = viewI.getPhone();
    }

    /**
     * Uploads the given uri under the given uid. The two Firestore writes start only after the
     * upload succeeds, and each logs its own outcome.
     */
    public void addImage(Uri uri, String userUid) {

        FirebaseStorage storage = FirebaseStorage.getInstance();
        // The object name is the user's uid and the image's last path segment, so users' files
        // with the same name stay apart. uri must already be set through setImage.
        StorageReference ref = storage.getReference().child("images/" + userUid + "/" + uri.getLastPathSegment());
        ref.putFile(uri)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w(LOG_TAG, "Error uploading photo", e);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The URL comes from the finished upload's snapshot and is stored both as
                        // the record's url and as the profile's photo.
                        Uri downloadUrl = taskSnapshot.getDownloadUrl();
                        Log.i(LOG_TAG, "ProfilePhotoPresenter downloadUrl= " + downloadUrl);
                        UserPhoto userPhoto = new UserPhoto();
                        userPhoto.url = downloadUrl.toString();
                        userPhoto.isTitle = false;
                        userPhoto.uid = userUid;
                        FirebaseFirestore db = FirebaseFirestore.getInstance();
                        // document() with no id creates a new auto-named entry, so each upload
                        // adds a record instead of replacing one.
                        db.collection("userPhoto").document(userUid).collection("userPhotoList").document().set(userPhoto)
                                .addOnSuccessListener(aVoid -> Log.d(LOG_TAG, "DocumentSnapshot successfully written!"))
                                .addOnFailureListener(e -> Log.w(LOG_TAG, "Error writing document", e));

                        Map<String, Object> userTitle = new HashMap<>();
                        userTitle.put("photo", userPhoto.url);
                        db.collection("userV3").document(userUid).set(userTitle, SetOptions.merge())
                                .addOnSuccessListener(aVoid -> Log.d(LOG_TAG, "DocumentSnapshot successfully written!"))
                                .addOnFailureListener(e -> Log.w(LOG_TAG, "Error writing document", e));
                    }
                });
    }

    /**
     * bornYear arrives boxed and is 0 when the form's value could not be parsed.
     */
    public void doRegistrationFc(String email, String password, final String name, final Long bornYear, final String gender, final String phone) {
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        final FirebaseAuth firebaseAuth;
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.i(LOG_TAG, "task.getResult().setUser().getUid()" + task.getResult().getUser().getUid());
                        Map<String, Object> userTitle =new HashMap<>();
                        // The uid is stored inside the document as well as used as its id.
                        userTitle.put("userUid", task.getResult().getUser().getUid());
                        userTitle.put("name", name);
                        userTitle.put("email", email);
                        userTitle.put("bornDate", bornYear);
                        userTitle.put("phone", phone);
                        userTitle.put("gender", gender);

                        // The write is not awaited: the success message and finish below follow at
                        // once, and a later failure of this write only shows a notification.
                        db.collection("userV3").document(task.getResult().getUser().getUid()).set(userTitle, SetOptions.merge())
                                .addOnFailureListener(e -> viewI.showNotification("Ошибка оегистрации:" + e));

                        // The photo, if one was picked, is filed under the new account's uid.
                        if (uri != null) {
                            addImage(uri, task.getResult().getUser().getUid());
                        }
                        String message = "Вы успешно зарегестрированы";
                        viewI.showNotification(message);
                        viewI.finish();
                    } else {
                        Log.e(LOG_TAG, "task.getException()" + task.getException());
                        viewI.showNotification("Ошибка оегистрации:" + task.getException());
                    }
                });
    }

    @Override
    public void onCancelButtonClick() {
        viewI.finish();
    }

    @Override
    public void onPhotoAddButtonClick() {
        // Copies the current form values into this presenter's fields.
        doPhoto();
    }

    @Override
    public void onRegistrButtonClick() {
        String sEmail = viewI.getEmail();
        String sPassword = viewI.getPassword();
        String sUserName = viewI.getName();
        String sBornYear = viewI.getBornYear();
        long bornYear = 0;
        // A blank or non-numeric year is logged, and registration still goes ahead with 0.
        try {
            bornYear = Long.parseLong(sBornYear);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String sGender = viewI.getGender();
        String sPhone = viewI.getPhone();

        doRegistrationFc(sEmail, sPassword, sUserName, bornYear, sGender, sPhone);
    }

    @Override
    public void setImage(Uri uri) {
        this.uri = uri;
        filePath = uri.getPath();
    }
}
