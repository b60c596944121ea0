// Stand-in for the Firebase realtime database client: a process-wide in-memory tree of nested maps.
package com.google.firebase.database;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Arrays.<String>asList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String k : path) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return DataSnapshot.copy(node);
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, normalize(value));
    }

    // Returns the new node; empty maps collapse to null so removed branches disappear.
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> m = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object c = put(m.get(path.get(i)), path, i + 1, value);
        if (c == null) m.remove(path.get(i));
        else m.put(path.get(i), c);
        return m.isEmpty() ? null : m;
    }

    private static Object normalize(Object v) {
        // Doubles are kept as written, whereas Firebase reads a whole-number double back as a
        // Long, so 5.0 would come back as 5.
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Object c = normalize(e.getValue());
            if (c != null) m.put(String.valueOf(e.getKey()), c);
        }
        return m.isEmpty() ? null : m;
    }
}
