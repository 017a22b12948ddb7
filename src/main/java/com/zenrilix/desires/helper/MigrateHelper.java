/*
 * Migration utilities that read records from Realtime Database, map them into Firestore entity
 * shapes and write them to fixed collections, plus two methods that empty Firestore collections.
 * Apart from magrateV1ToV2, which converts a User it is handed, each public method starts its own
 * read and writes from the callback, so it returns before any data has moved. User records become
 * UserFC documents keyed by userUid in userV3, old flats become Flat documents keyed by subid in
 * flats, and photos are appended as new auto-id documents. The two static log methods are the
 * shared success and failure callbacks for the set calls.
 */
package com.zenrilix.desires.helper;

import android.support.annotation.NonNull;
import android.util.Log;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.Flat;
import com.zenrilix.desires.entity.FlatOld;
import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.entity.UserFC;
import com.zenrilix.desires.entity.UserPhoto;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies users and flats from Realtime Database into Firestore and can clear Firestore
 * collections. The user and flat migrations use addValueEventListener, so every later change
 * under a source path runs them again and rewrites the target documents.
 */
public class MigrateHelper {
    private static final String LOG_TAG = "@@MigrateHelper";
    ArrayList<Flat> flats = new ArrayList<>();
    /**
     * Both handles are taken once for each MigrateHelper; databaseFb is the root reference of the
     * Realtime Database, so every path below starts from the top level.
     */
    FirebaseFirestore databaseFbFc = FirebaseFirestore.getInstance();
    DatabaseReference databaseFb = FirebaseDatabase.getInstance().getReference();

    /**
     * Shared success callback for the set calls; the Void argument carries nothing and is ignored.
     */
    static void logWriteSuccess(Void aVoid) {
        Log.d(LOG_TAG, "DocumentSnapshot successfully written!");
    }

    /**
     * Shared failure callback; it logs the exception as a warning and does not retry the write.
     */
    static void logWriteError(Exception e) {
        Log.w(LOG_TAG, "Error writing document", e);
    }

    /**
     * Reads every document in the userPhoto collection with one get and deletes each one by its
     * id. The collection is read by its literal name and deleted through AppData.FB_FC_USER_PHOTO,
     * which holds the same value. Deleting a Firestore document does not remove its
     * subcollections, so any userPhotoList entries under these documents remain. An empty
     * collection yields no deletes.
     */
    public void deleteUsersPhotoFbFc() {

        databaseFbFc.collection("userPhoto")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // On failure nothing is deleted and only the exception is logged.
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot document : task.getResult()) {
                                Log.d(LOG_TAG, document.getId() + " => " + document.getData());
                                // The delete has no listener attached, so its outcome is not
                                // checked.
                                databaseFbFc.collection(AppData.FB_FC_USER_PHOTO).document(document.getId())
                                        .delete();
                            }
                        } else {
                            Log.w(LOG_TAG, "Error getting documents.", task.getException());
                        }
                    }
                });
    }

    /**
     * Follows the same read-then-delete pattern for userV3, which is AppData.FB_FC_USER, the
     * collection that App's online timer and the user migrations write to.
     */
    public void deleteUsersV2() {

        databaseFbFc.collection("userV3")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot document : task.getResult()) {
                                Log.d(LOG_TAG, document.getId() + " => " + document.getData());
                                databaseFbFc.collection(AppData.FB_FC_USER).document(document.getId())
                                        .delete();
                            }
                        } else {
                            Log.w(LOG_TAG, "Error getting documents.", task.getException());
                        }
                    }
                });
    }

    /**
     * For each child of users that has a userUid, builds a UserFC with a filtered copy of
     * photoMap, removes that user's userPhoto and userV3 documents, and then writes the new userV3
     * document.
     */
    public void magrateUserFromFbToFcDb2WithPhoto() {
        databaseFb.child(AppData.FB_USERS).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("Count ", "" + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    User user = postSnapshot.getValue(User.class);
                    // Records without a userUid are skipped, because userUid becomes the Firestore
                    // document id.
                    if (user.userUid != null) {
                        UserFC userFC = new UserFC();
                        userFC.userUid = user.userUid;
                        userFC.name = user.name;
                        if (user.age != null) {
                            // small values are an age, larger ones already a birth year
                            if (user.age < 1000) {
                                // For example, an age of 27 gives 2017 - 27 = 1990, a stored value
                                // of 1985 is kept as 1985, and a missing age gives 1990.
                                userFC.bornDate = 2017L - user.age;
                            } else {
                                userFC.bornDate = user.age;
                            }
                        } else {
                            userFC.bornDate = 1990L;
                        }
                        // Every migrated user starts at level 1. Because set is called without
                        // merge, the whole document is replaced, including any level it held
                        // before.
                        userFC.currentPickupLevel = 1;
                        userFC.email = user.email;
                        userFC.gender = user.gender;
                        userFC.phone = user.phone;
                        userFC.lastTimeOnline = user.lastTimeOnline;
                        // The map is created even when the source has no photos, so the stored
                        // photoMap is empty rather than missing.
                        userFC.photoMap = new HashMap<>();
                        Log.d(LOG_TAG, " userFC.name=" + userFC.name);
                        if (user.photoMap != null) {
                            Log.d(LOG_TAG, "user.photoMap.size()=" + user.photoMap.size());
                            for (Map.Entry<String, UserPhoto> entry : user.photoMap.entrySet()) {
                                System.out.println(entry.getKey() + "/" + entry.getValue());
                                UserPhoto userPhoto = entry.getValue();
                                // Keeps only photos whose url is non-null and differs from the
                                // FB_FC_USER_PHOTO_LIST_URL value; the key and the photo object
                                // are copied unchanged.
                                if (userPhoto.url != null && !userPhoto.url.equals(AppData.FB_FC_USER_PHOTO_LIST_URL)) {
                                    userFC.photoMap.put(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                        // The two deletes are sent before the new userV3 document is written, and
                        // none of these three calls waits for the one before it.
                        databaseFbFc.collection(AppData.FB_FC_USER_PHOTO).document(user.userUid).delete();
                        databaseFbFc.collection(AppData.FB_FC_USER).document(user.userUid).delete();
                        // The document id is userUid, so running the migration again overwrites
                        // the same document rather than adding a new one.
                        databaseFbFc.collection(AppData.FB_FC_USER).document(user.userUid)
                                .set(userFC)
                                .addOnSuccessListener(MigrateHelper::logWriteSuccess)
                                .addOnFailureListener(MigrateHelper::logWriteError);
                        Log.d(LOG_TAG, "populateViewHolder");
                    }
                }
            }

            // A cancelled read, such as one denied by database rules, is ignored without a log
            // entry.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Converts one User that is already loaded into a UserFC and writes it to userV3 under its
     * userUid, with the same age rule and level 1 as the bulk migration. photoMap is not copied,
     * so it stays null. A null userUid means nothing is written.
     */
    public void magrateV1ToV2(User user) {
        if (user.userUid != null) {
            UserFC userFC = new UserFC();
            userFC.name = user.name;
            if (user.age != null) {
                // small values are an age, larger ones already a birth year
                if (user.age < 1000) {
                    // For example, an age of 30 gives a bornDate of 1987.
                    userFC.bornDate = 2017L - user.age;
                } else {
                    userFC.bornDate = user.age;
                }
            } else {
                userFC.bornDate = 1990L;
            }
            userFC.currentPickupLevel = 1;
            userFC.email = user.email;
            userFC.gender = user.gender;
            userFC.phone = user.phone;
            userFC.lastTimeOnline = user.lastTimeOnline;
            userFC.userUid = user.userUid;
            databaseFbFc.collection(AppData.FB_FC_USER).document(user.userUid)
                    .set(userFC)
                    .addOnSuccessListener(MigrateHelper::logWriteSuccess)
                    .addOnFailureListener(MigrateHelper::logWriteError);
            Log.d(LOG_TAG, "populateViewHolder");
        }
    }

    /**
     * Reads the flats under flatrentcity_type/Moscow/Dorm and writes each one as a Flat into the
     * flats collection, keyed by subid.
     */
    public void migrateFlatsV1ToV2() {
        ValueEventListener flatListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("Count ", "" + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped onto FlatOld; fields present in the data that FlatOld
                    // lacks are ignored.
                    FlatOld flatOld = postSnapshot.getValue(FlatOld.class);
                    Flat flat = new Flat();
                    flat.address = flatOld.address;
                    flat.addressLatitude = flatOld.addressLatitude;
                    flat.addressLongitude = flatOld.addressLongitude;
                    // The title is the first 20 characters of desc plus "...". For example,
                    // "Bright room near metro station" gives "Bright room near met...", and a
                    // 10-character desc is kept whole with "..." added.
                    flat.title = flatOld.desc.substring(0, Math.min(20, flatOld.desc.length())) + "...";
                    flat.desc = flatOld.desc;
                    flat.image = flatOld.image;
                    flat.phone = flatOld.phone;
                    // subid serves as both flatId and the document id on the set call below, so
                    // flats with the same subid overwrite one another.
                    flat.flatId = flatOld.subid;
                    flat.type = flatOld.type;
                    flat.url = flatOld.url;
                    flat.votes = flatOld.votes;
                    flat.price = flatOld.price;
                    flat.author = flatOld.author;
                    // The date is the time of migration, not the listing's own date. It is
                    // formatted as day/month/two-digit year with 24-hour time, in the device's
                    // default locale and time zone.
                    flat.date = new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date());
                    // Fixed to match the Moscow path that the query below reads.
                    flat.city = "Moscow";
                    databaseFbFc.collection(AppData.FB_FC_FLAT).document(flatOld.subid)
                            .set(flat)
                            .addOnSuccessListener(MigrateHelper::logWriteSuccess)
                            .addOnFailureListener(MigrateHelper::logWriteError);
                    Log.d(LOG_TAG, "populateViewHolder");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Only the Dorm type under Moscow is read; other cities or types would need their own
        // query.
        Query flatDorm = databaseFb.child("flatrentcity_type").child("Moscow").child("Dorm");
        flatDorm.addValueEventListener(flatListener);
    }

    /**
     * For each user under "users", rewrites the Firestore user document and copies that user's
     * photoMap once. Both reads are single reads, so the copy runs once per call. The argument is
     * not used.
     */
    public void migratePhotoV1ToV2(String userUid) {
        databaseFb.child("users").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("Count ", "" + dataSnapshot.getChildrenCount());
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    User user = postSnapshot.getValue(User.class);
                    if (user.userUid != null) {
                        UserFC userFC = new UserFC();
                        userFC.name = user.name;
                        if (user.age != null) {
                            // small values are an age, larger ones already a birth year
                            if (user.age < 1000) {
                                userFC.bornDate = 2017L - user.age;
                            } else {
                                userFC.bornDate = user.age;
                            }
                        } else {
                            userFC.bornDate = 1990L;
                        }
                        userFC.currentPickupLevel = 1;
                        userFC.email = user.email;
                        userFC.gender = user.gender;
                        userFC.phone = user.phone;
                        userFC.lastTimeOnline = user.lastTimeOnline;
                        userFC.userUid = user.userUid;
                        // The user write is issued first. The photo copy below runs on its own, so
                        // a failed user write does not stop the photos from being copied.
                        databaseFbFc.collection(AppData.FB_FC_USER).document(user.userUid)
                                .set(userFC)
                                .addOnSuccessListener(MigrateHelper::logWriteSuccess)
                                .addOnFailureListener(MigrateHelper::logWriteError);
                        Log.d(LOG_TAG, "populateViewHolder");
                        // A second single read for each user fetches users/{uid}/photoMap, and
                        // each of its children is read as one UserPhoto.
                        databaseFb.child("users").child(user.userUid).child(AppData.FB_USER_PHOTO_MAP).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Log.e("Count ", "" + dataSnapshot.getChildrenCount());
                                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                    UserPhoto userPhoto = postSnapshot.getValue(UserPhoto.class);
                                    // Applies the same url filter as the bulk migration.
                                    if (userPhoto.url != null && !userPhoto.url.equals(AppData.FB_FC_USER_PHOTO_LIST_URL)) {
                                        // add creates a new auto-id document for each photo, so
                                        // running this method twice copies every photo twice.
                                        databaseFbFc.collection(AppData.FB_FC_USER_PHOTO).document(user.userUid)
                                                .collection(AppData.FB_FC_USER_PHOTO_LIST).add(userPhoto)
                                                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                                    @Override
                                                    public void onSuccess(DocumentReference docRef) {
                                                        // user and userPhoto are effectively final locals
                                                        // for each loop pass, so every callback works on its
                                                        // own photo.
                                                        onPhotoSaved(userPhoto, user.userUid, docRef);
                                                    }

                                                    // copies the saved photo, with its new id, into the user's photo list
                                                    void onPhotoSaved(UserPhoto userPhoto, String userUid, DocumentReference docRef) {
                                                        // The auto id of the userPhoto copy is stored in
                                                        // uid, so both copies carry the same uid even though
                                                        // their own document ids differ.
                                                        userPhoto.uid = docRef.getId();
                                                        databaseFbFc.collection(AppData.FB_FC_USER).document(userUid)
                                                                .collection(AppData.FB_FC_USER_PHOTO_LIST)
                                                                .add(userPhoto);
                                                    }
                                                });
                                    }
                                }
                            }

                            // A cancelled photoMap read is ignored, and that user's photos are not
                            // copied.
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
