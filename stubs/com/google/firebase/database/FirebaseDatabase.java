// Stand-in for Firebase Realtime Database (a server, not served): a tree of values in memory for the
// running application. Value listeners get the current value at once and again after each change at
// or under their path, on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.StandInApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>(); // {Query, ValueEventListener}
    private final Handler main = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return StandInApp.instance(FirebaseDatabase.class, FirebaseDatabase::new);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        if (!once) {
            listeners.add(new Object[]{query, listener});
        }
        deliver(query, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.removeIf(registered -> registered[1] == listener);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object stored) {
        String[] keys = path.split("/");
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            parents.add(node);
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                if (stored == null) {
                    break;
                }
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (parents.size() == keys.length - 1) {
            if (stored == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], sorted(stored));
            }
            // a node left without children is gone, as in the real database
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(keys[i]);
                node = parents.get(i);
            }
        }
        for (Object[] registered : listeners) {
            String listened = ((Query) registered[0]).path;
            if (listened.isEmpty() || listened.equals(path) || listened.startsWith(path + "/")
                    || path.startsWith(listened + "/")) {
                deliver((Query) registered[0], (ValueEventListener) registered[1]);
            }
        }
    }

    /** Copies the value at a path, so later writes don't change a snapshot already taken. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            // A List stays a List in this tree, so a path into one of its items, such as list/0,
            // reads as null. Firebase stores lists as maps keyed 0, 1, 2 and finds the item.
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == root && root.isEmpty() ? null : sorted(node);
    }

    private static Object sorted(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        // Keys sort as plain strings, so "10" comes before "2"; Firebase puts keys that parse as
        // integers first, in numeric order.
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), sorted(entry.getValue()));
        }
        return copy;
    }

    private void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot();
        main.post(() -> listener.onDataChange(snapshot));
    }
}
