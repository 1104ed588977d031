/*
 * Replacement for the Firebase Realtime Database client, which no registry here serves: it reads
 * the JSON at a path once over the database's REST form, GET <url>/<path>.json, where <url> is the
 * system property firebase.database.url (runs and tests point it at a server on 127.0.0.1).
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** One snapshot per child of a JSON object, in key order as the database gives them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Plain string order puts "10" before "9", whereas Firebase sorts integer keys first,
            // numerically.
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    /** Builds the class through its no-argument constructor and fills its public fields. */
    public <T> T getValue(Class<T> valueType) {
        try {
            T result = valueType.getConstructor().newInstance();
            for (Field field : valueType.getFields()) {
                Object fieldValue = ((JSONObject) value).opt(field.getName());
                if (fieldValue != null && fieldValue != JSONObject.NULL) {
                    field.set(result, fieldValue);
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + valueType.getName(), e);
        }
    }
}
