package com.zenrilix.desires;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

/** What the tests share: running the main looper, and a signed-in user. */
public final class Support {

    private Support() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates an account through the Auth stand-in, which signs it in; returns its uid. */
    public static String signUp(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        idle();
        // If creation failed because the address was bad or taken, this returns whoever was signed
        // in before, or throws NullPointerException when no one was.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The Realtime Database value at a slash-joined path, or null. */
    public static <T> T read(String path, Class<T> type) {
        Object[] value = new Object[1];
        RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference().child(path), type)
                .subscribe(found -> value[0] = found);
        // The value comes through a callback posted to the main looper, so value[0] stays null
        // until this runs.
        idle();
        return type.cast(value[0]);
    }

    public static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    /** The fields of the Firestore document at collection/id, or null. */
    public static Map<String, Object> document(String collection, String id) {
        return FirebaseFirestore.getInstance().collection(collection).document(id).get().getResult().getData();
    }
}
