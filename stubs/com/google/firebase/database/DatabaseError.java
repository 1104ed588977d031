/*
 * Replacement for the Firebase Realtime Database client, which no registry here serves: it reads
 * the JSON at a path once over the database's REST form, GET <url>/<path>.json, where <url> is the
 * system property firebase.database.url (runs and tests point it at a server on 127.0.0.1).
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
