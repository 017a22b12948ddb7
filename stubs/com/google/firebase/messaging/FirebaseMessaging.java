// Stand-in for Firebase Cloud Messaging (not served): remembers the topics subscribed to; no message
// arrives.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInApp;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return StandInApp.instance(FirebaseMessaging.class, FirebaseMessaging::new);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
