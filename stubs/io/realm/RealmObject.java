// Stand-in for Realm's io.realm.RealmObject: base of stored objects, knows its store.
package io.realm;

public abstract class RealmObject {

    // transient so Gson never serialises the store
    transient Realm realm;

    public void deleteFromRealm() {
        realm.objects.remove(this);
        realm = null;
    }
}
