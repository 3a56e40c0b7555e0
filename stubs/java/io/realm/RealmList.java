// Stand-in for Realm's RealmList (io.realm): a list field of a model class in the in-process store.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    // the store of the object holding this list; null while the list is unmanaged
    transient Realm realm;

    // an object added to a stored list is copied into the store, as in Realm
    @Override
    @SuppressWarnings("unchecked")
    public boolean add(E object) {
        return super.add(realm == null ? object : (E) Realm.copyValue(object, realm));
    }
}
