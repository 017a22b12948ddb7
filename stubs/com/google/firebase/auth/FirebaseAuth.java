// Stand-in for Firebase Auth (a sign-in service, not served): accounts are kept in memory for the
// running application; no server is asked.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseAuth {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Map<String, String[]> accounts = new HashMap<>(); // e-mail -> {uid, password}
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() {
        return StandInApp.instance(FirebaseAuth.class, FirebaseAuth::new);
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The returned Task is already complete, while Firebase's completes after the server answers.
     * Failures are plain IllegalArgumentException or IllegalStateException, not Firebase's auth
     * exceptions.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            if (email == null || !EMAIL.matcher(email).matches()) {
                return Tasks.forException(new IllegalArgumentException("The email address is badly formatted."));
            }
            if (password == null || password.length() < 6) {
                return Tasks.forException(new IllegalArgumentException("The given password is invalid."));
            }
            if (accounts.containsKey(email)) {
                return Tasks.forException(new IllegalStateException("The email address is already in use."));
            }
            accounts.put(email, new String[]{UUID.randomUUID().toString().replace("-", ""), password});
        }
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user;
        synchronized (this) {
            String[] account = accounts.get(email);
            if (account == null) {
                return Tasks.forException(new IllegalArgumentException("There is no user record for this e-mail."));
            }
            if (!account[1].equals(password)) {
                return Tasks.forException(new IllegalArgumentException("The password is invalid."));
            }
            user = new FirebaseUser(account[0], email);
        }
        setCurrentUser(user);
        return Tasks.forResult(new AuthResult(user));
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        listener.onAuthStateChanged(this);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run at once on the calling thread, while Firebase calls them on the main thread.
     */
    private void setCurrentUser(FirebaseUser user) {
        List<AuthStateListener> toCall;
        synchronized (this) {
            currentUser = user;
            toCall = new ArrayList<>(listeners);
        }
        for (AuthStateListener listener : toCall) {
            listener.onAuthStateChanged(this);
        }
    }
}
