// Stand-in for Realm's io.realm.RealmQuery: filters a store's objects by class and field equality.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> cls;
    private final Map<String, Object> equals = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> cls) {
        this.realm = realm;
        this.cls = cls;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        equals.put(field, value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        try {
            for (RealmObject o : realm.objects) {
                if (!cls.isInstance(o)) continue;
                boolean match = true;
                for (Map.Entry<String, Object> e : equals.entrySet()) {
                    // An unknown field fails only here, wrapped in RuntimeException; Realm rejects
                    // it when equalTo is called, with IllegalArgumentException.
                    Field f = cls.getDeclaredField(e.getKey());
                    f.setAccessible(true);
                    match &= Objects.equals(f.get(o), e.getValue());
                }
                if (match) results.add(cls.cast(o));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return results;
    }
}
