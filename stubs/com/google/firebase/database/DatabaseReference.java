/*
 * Stand-in for Firebase Realtime Database, a server that can't be had here: a path in the
 * in-memory tree of FirebaseDatabase. setValue stores an object's fields there (mapped by Gson),
 * and a single-value listener is answered on the main thread with what stands at the path.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path + "/" + childPath);
    }

    private String[] segments() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }

    public void setValue(Object value) {
        JsonElement tree = new Gson().toJsonTree(value);
        String[] names = segments();
        synchronized (database) {
            JsonObject node = database.root;
            for (int i = 0; i < names.length - 1; i++) {
                JsonElement next = node.get(names[i]);
                if (!(next instanceof JsonObject)) {
                    next = new JsonObject();
                    node.add(names[i], next);
                }
                node = (JsonObject) next;
            }
            node.add(names[names.length - 1], tree);
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        JsonElement node;
        synchronized (database) {
            node = database.root;
            for (String name : segments()) {
                node = node instanceof JsonObject ? ((JsonObject) node).get(name) : null;
            }
            node = node == null ? null : node.deepCopy();
        }
        final DataSnapshot snapshot = new DataSnapshot(node);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
