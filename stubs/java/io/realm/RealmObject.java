// Stand-in for Realm's RealmObject (io.realm): base of the stored model classes of the in-process store.
package io.realm;

public abstract class RealmObject {

    // the store holding this object; null while it is unmanaged
    transient Realm realm;

    public final void deleteFromRealm() {
        realm.delete(this);
    }
}
