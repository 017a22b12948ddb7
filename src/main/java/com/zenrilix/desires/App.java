/*
 * Sets up process-wide services when the app starts. It stores the application context for static
 * access, turns on Firestore's offline persistence, subscribes to the global messaging topic,
 * creates the location helper and registers an auth listener. While a user is signed in, an RxJava
 * timer writes that user's lastTimeOnline into their userV3 document, and signing out disposes the
 * timer. The disposable handle is the only state that the listener's sign-in and sign-out branches
 * share.
 */
package com.zenrilix.desires;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.zenrilix.desires.helper.location.GeoLocationHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class App extends MultiDexApplication {

    private final String LOG_TAG = "@@App";
    /**
     * Set in onCreate, so getAppContext returns null if it is called before the Application has
     * been created.
     */
    private static Context context;

    public static Context getAppContext() {
        return App.context;
    }

    public GeoLocationHelper geoLocationHelper = null;

    @Override
    public void onCreate() {
        super.onCreate();
        App.context = getApplicationContext();

        // Persistence keeps a local cache of documents, so reads and queued writes keep working
        // offline.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Firestore accepts settings only before the instance is first used, so they are applied
        // here ahead of any read or write.
        db.setFirestoreSettings(settings);

        Log.d(LOG_TAG, "FCM refreshed token: " + FirebaseInstanceId.getInstance().getToken());
        // After this call the app receives messages sent to the "global" topic.
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        // A one-element array lets the lambda below reassign the handle, because captured locals
        // must be effectively final.
        Disposable[] disposable = {null};
        FirebaseAuth.AuthStateListener mAuthListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                // User is signed in
                Log.i(LOG_TAG, "onAuthStateChanged signed_in user.getUid()" + user.getUid());
                // Starts the once-a-minute online write for the newly signed-in user.
                disposable[0] = updateUserOnlineLastTime();
            } else {
                // User is signed out
                if (disposable[0] != null) {
                    // Stops the timer so that no further writes are attempted after sign-out.
                    disposable[0].dispose();
                }
                Log.i(LOG_TAG, "onAuthStateChanged signed_out");
            }
        };
        if (geoLocationHelper == null) {
            geoLocationHelper = new GeoLocationHelper(getApplicationContext());
            geoLocationHelper.buildGoogleApiClient();
        }
        // Registered last. Firebase calls it once right away with the current state, so a user who
        // is already signed in starts the timer at launch.
        FirebaseAuth.getInstance().addAuthStateListener(mAuthListener);
    }

    /**
     * Writes the current time as lastTimeOnline into the signed-in user's document at once and then
     * every minute, until the returned handle is disposed.
     */
    private Disposable updateUserOnlineLastTime() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // interval(0, 1, MINUTES) fires at once and then every minute, on RxJava's computation
        // scheduler by default.
        return Observable.interval(0, 1, TimeUnit.MINUTES).subscribe(tick -> {
            FirebaseUser user = auth.getCurrentUser();
            // The user is read again on each tick, so a tick that fires after sign-out writes
            // nothing.
            if (user != null) {
                Map<String, Object> online = new HashMap<>();
                online.put("lastTimeOnline", System.currentTimeMillis());
                // The merge option updates only lastTimeOnline and keeps every other field of the
                // user document.
                FirebaseFirestore.getInstance().collection(AppData.FB_FC_USER).document(user.getUid())
                        .set(online, SetOptions.merge());
            }
        });
    }
}
