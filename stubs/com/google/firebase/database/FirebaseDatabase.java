// Stand-in for Firebase Realtime Database, which no registry serves: it holds one JSON tree, read
// from the file that the system property firebase.database.file names (the form of a Realtime
// Database export); without that property the database is empty.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("firebase.database.file");
            try {
                instance = new FirebaseDatabase(file == null ? new JSONObject()
                        : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read the database file " + file, e);
            }
        }
        return instance;
    }

    /** Nothing is cached on the device here, so there is nothing to enable. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(null, root);
    }

    public DatabaseReference getReference(String path) {
        DatabaseReference reference = getReference();
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                reference = reference.child(name);
            }
        }
        return reference;
    }
}
