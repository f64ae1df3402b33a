// Stand-in for Firebase Realtime Database's DataSnapshot: a key and the JSON value under it.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String name) {
        // A name with slashes is read as one key here; Firebase's child takes a relative path.
        return new DataSnapshot(name, value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> names = ((JSONObject) value).keys(); names.hasNext(); ) {
                children.add(child(names.next()));
            }
        }
        return children;
    }

    /** Text as a String; an object fills the fields named like its keys, leaving those marked @Exclude. */
    public <T> T getValue(Class<T> type) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Numbers and other values give their text here; Firebase fails to convert them to
            // String.
            return type.cast(value.toString());
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Exclude.class) && ((JSONObject) value).has(field.getName())) {
                    field.setAccessible(true);
                    field.set(object, child(field.getName()).getValue(field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot convert " + key + " to " + type.getName(), e);
        }
    }
}
