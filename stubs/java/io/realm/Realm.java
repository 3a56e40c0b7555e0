// Stand-in for Realm (io.realm): an in-process object store; Realm's native core does not load on the JVM.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * One store per configuration name, shared by every getInstance call. Stored (managed) objects are
 * the live instances that queries return, so a change made through one is seen by every holder.
 * Objects enter as copies (copyToRealmOrUpdate, add to a stored list) and leave detached
 * (copyFromRealm).
 */
public class Realm {

    private static final Map<String, Realm> instances = new HashMap<>();

    // objects stored directly; the objects and lists they reference are stored with them
    private final List<RealmObject> roots = new ArrayList<>();
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    // the store lives in memory: there is nothing to set up
    public static void init(Context context) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return instances.computeIfAbsent(configuration.name, name -> new Realm());
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    // changes are made in place: cancelling ends the transaction but does not undo them
    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    // changes are made in place, so a transaction that throws keeps what it did before throwing
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /** Stores a copy of the object, or copies its values onto the stored object with the same primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object.realm == this) {
            return object;
        }
        E managed = copy(object, this);
        E stored = null;
        Field key = primaryKey(object.getClass());
        if (key != null) {
            stored = where(classOf(object)).matching(key.getName(), get(key, object)).findFirst();
        }
        if (stored == null) {
            roots.add(managed);
            return managed;
        }
        for (Field field : fields(stored.getClass())) {
            set(field, stored, get(field, managed));
        }
        return stored;
    }

    /** A detached deep copy: changes to it do not reach the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object, null);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> found = new ArrayList<>();
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        for (RealmObject root : roots) {
            collect(root, clazz, found, seen);
        }
        return new RealmQuery<>(found);
    }

    // removes the object from the store, from every stored list and from every link to it
    void delete(RealmObject object) {
        roots.remove(object);
        for (RealmObject owner : where(RealmObject.class).findAll()) {
            for (Field field : fields(owner.getClass())) {
                Object value = get(field, owner);
                if (value instanceof RealmList) {
                    ((RealmList<?>) value).removeIf(item -> item == object);
                } else if (value == object) {
                    set(field, owner, null);
                }
            }
        }
        object.realm = null;
    }

    private static <E> void collect(Object value, Class<E> clazz, List<E> found, Map<Object, Boolean> seen) {
        if (value instanceof RealmList) {
            for (Object item : (RealmList<?>) value) {
                collect(item, clazz, found, seen);
            }
        } else if (value instanceof RealmObject && seen.put(value, Boolean.TRUE) == null) {
            if (clazz.isInstance(value)) {
                found.add(clazz.cast(value));
            }
            for (Field field : fields(value.getClass())) {
                collect(get(field, value), clazz, found, seen);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> Class<E> classOf(E object) {
        return (Class<E>) object.getClass();
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E source, Realm realm) {
        E target;
        try {
            target = (E) source.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        target.realm = realm;
        for (Field field : fields(source.getClass())) {
            Object value = get(field, source);
            // a stored object's list that was never set is an empty list of the store
            if (value == null && realm != null && field.getType() == RealmList.class) {
                value = new RealmList<>();
            }
            set(field, target, copyValue(value, realm));
        }
        return target;
    }

    // objects and lists are copied (into the given store, or detached when it is null); objects
    // already in that store are linked as they are
    static Object copyValue(Object value, Realm realm) {
        if (value instanceof RealmObject && (realm == null || ((RealmObject) value).realm != realm)) {
            return copy((RealmObject) value, realm);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyValue(item, realm));
            }
            list.realm = realm;
            return list;
        }
        return value;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    // the stored fields of a model class: its own and its superclasses' up to RealmObject
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object value(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, object);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
