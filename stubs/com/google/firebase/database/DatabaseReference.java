/*
 * Replacement for the Firebase Realtime Database client, which no registry here serves: it reads
 * the JSON at a path once over the database's REST form, GET <url>/<path>.json, where <url> is the
 * system property firebase.database.url (runs and tests point it at a server on 127.0.0.1).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private final String url;
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String url) {
        this.url = url;
    }

    /** Reads on a background thread and answers on the main looper, unless removed by then. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    final DataSnapshot snapshot = new DataSnapshot(new JSONTokener(body.toString("UTF-8")).nextValue());
                    main.post(new Runnable() {
                        public void run() {
                            if (listeners.contains(listener)) {
                                listener.onDataChange(snapshot);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Any failure reaches onCancelled here, whether a connection error, a status
                    // other than 200 or JSON that does not parse. The real client instead keeps
                    // waiting through network loss and cancels only when the server refuses the
                    // read, as on a rules denial.
                    main.post(new Runnable() {
                        public void run() {
                            if (listeners.contains(listener)) {
                                listener.onCancelled(new DatabaseError(e.toString()));
                            }
                        }
                    });
                }
            }
        }).start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
