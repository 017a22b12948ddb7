// Stand-in for Firebase Realtime Database (not served): a failed read; the in-memory tree makes none.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        // Gives a RuntimeException, where Firebase gives a DatabaseException.
        return new RuntimeException(message);
    }
}
