// Stand-in for the Firebase realtime database DatabaseReference: a path into the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    private static final String CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastTime, seq;

    DatabaseReference(List<String> path) {
        super(path, null);
    }

    public DatabaseReference child(String p) {
        List<String> l = new ArrayList<>(path);
        // Path segments are not checked here; Firebase throws on keys containing '.', '#', '$',
        // '[' or ']'.
        for (String s : p.split("/")) if (!s.isEmpty()) l.add(s);
        return new DatabaseReference(l);
    }

    // Key = 8 chars of time + 4 chars of a per-millisecond counter, in an alphabet sorted by char code.
    public DatabaseReference push() {
        long t, n;
        synchronized (DatabaseReference.class) {
            long now = System.currentTimeMillis();
            if (now > lastTime) {
                lastTime = now;
                seq = 0;
            } else seq++;
            t = lastTime;
            n = seq;
        }
        return child(enc(t, 8) + enc(n, 4));
    }

    private static String enc(long v, int len) {
        char[] c = new char[len];
        for (int i = len - 1; i >= 0; i--, v >>>= 6) c[i] = CHARS.charAt((int) (v & 63));
        return new String(c);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        FirebaseDatabase.getInstance().write(path, value);
    }

    public void removeValue() {
        setValue(null);
    }
}
