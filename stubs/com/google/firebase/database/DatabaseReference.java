// Stand-in for Firebase Realtime Database's DatabaseReference: a place in the JSON tree of
// FirebaseDatabase.
package com.google.firebase.database;

import org.json.JSONObject;

public class DatabaseReference extends Query {

    DatabaseReference(String key, Object node) {
        super(key, node, null, false, null);
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(name, node instanceof JSONObject ? ((JSONObject) node).opt(name) : null);
    }

    /** The tree is always here in full, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }
}
