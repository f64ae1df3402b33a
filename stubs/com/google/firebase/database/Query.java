// Stand-in for Firebase Realtime Database's Query: orders the children of a place in the JSON tree
// by one child's value, keeps those equal to a value, and hands the result to a listener.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Query {

    /** The listeners that still get data: removeEventListener takes one out. */
    private static final Set<ValueEventListener> LISTENERS = new HashSet<>();

    final String key;
    final Object node;
    private final String orderBy;
    private final boolean filtered;
    private final String equalTo;

    Query(String key, Object node, String orderBy, boolean filtered, String equalTo) {
        this.key = key;
        this.node = node;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(key, node, child, false, null);
    }

    public Query equalTo(String value) {
        return new Query(key, node, orderBy, true, value);
    }

    /** As the real client does, the data reaches the listener on the main thread after this returns. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(key, result());
        LISTENERS.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (LISTENERS.contains(listener)) {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENERS.remove(listener);
    }

    /** The children in key order, then stably in the order of orderBy's value, missing values first. */
    private Object result() {
        if (!(node instanceof JSONObject)) {
            return node;
        }
        JSONObject children = (JSONObject) node;
        List<String> keys = new ArrayList<>();
        children.keys().forEachRemaining(keys::add);
        Collections.sort(keys);
        if (orderBy != null) {
            keys.sort(Comparator.comparing(this::orderValue, Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        JSONObject result = new JSONObject();
        try {
            for (String name : keys) {
                if (!filtered || Objects.equals(orderValue(name), equalTo)) {
                    result.put(name, children.get(name));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private String orderValue(String name) {
        JSONObject child = ((JSONObject) node).optJSONObject(name);
        return child == null || !child.has(orderBy) ? null : child.opt(orderBy).toString();
    }
}
