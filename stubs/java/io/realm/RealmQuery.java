// Stand-in for Realm's RealmQuery (io.realm): filters the objects of one class held in the in-process store.
package io.realm;

import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final List<E> matches;

    RealmQuery(List<E> candidates) {
        this.matches = candidates;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return matching(fieldName, value);
    }

    RealmQuery<E> matching(String fieldName, Object value) {
        matches.removeIf(object -> !Objects.equals(Realm.value(object, fieldName), value));
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }
}
