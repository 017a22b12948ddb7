// Stand-in for Cloud Firestore (a server, not served): a small working document store in memory for
// the running application; collections, documents and subcollections live under slash-joined paths.
package com.google.firebase.firestore;

import com.google.firebase.StandInApp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    /** document path -> its fields; guarded by this instance */
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private FirebaseFirestoreSettings settings;

    public static FirebaseFirestore getInstance() {
        return StandInApp.instance(FirebaseFirestore.class, FirebaseFirestore::new);
    }

    public synchronized void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new LinkedHashMap<>(data);
    }

    /**
     * Merge copies only top-level fields over the old ones, so a nested map replaces the stored
     * one whole, whereas real Firestore merges nested fields.
     */
    synchronized void write(String path, Map<String, Object> data, boolean merge) {
        Map<String, Object> old = documents.get(path);
        Map<String, Object> stored = new LinkedHashMap<>(merge && old != null ? old : Map.of());
        stored.putAll(data);
        documents.put(path, stored);
    }

    synchronized void delete(String path) {
        documents.remove(path);
    }
}
