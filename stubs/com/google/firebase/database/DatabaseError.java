/*
 * Stand-in for Firebase Realtime Database, a server that can't be had here: a failed read. The
 * in-memory replacement never fails, so nothing here makes one.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
