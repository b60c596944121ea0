// Stand-in for the Firebase realtime database DataSnapshot: a copy of one node taken when it is made.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final List<DataSnapshot> children = new ArrayList<>();

    DataSnapshot(String key, Object value, final String orderBy) {
        this.key = key;
        this.value = value;
        if (value instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot((String) e.getKey(), e.getValue(), null));
        if (orderBy != null)
            Collections.sort(children, new Comparator<DataSnapshot>() {
                public int compare(DataSnapshot a, DataSnapshot b) {
                    int c = compareValues(a.childValue(orderBy), b.childValue(orderBy));
                    // Ties fall back to plain string order of keys, so 10 sorts before 9; Firebase
                    // puts keys that parse as 32-bit integers first, in numeric order.
                    return c != 0 ? c : a.key.compareTo(b.key);
                }
            });
    }

    private Object childValue(String name) {
        return value instanceof Map ? ((Map<?, ?>) value).get(name) : null;
    }

    // Order: missing, booleans, numbers, strings, maps.
    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    private static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Long && b instanceof Long) return ((Long) a).compareTo((Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> m = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
        return m;
    }

    public Iterable<DataSnapshot> getChildren() {
        return new ArrayList<>(children);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return copy(value);
    }
}
