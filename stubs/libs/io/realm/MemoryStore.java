// Part of the stand-in for Realm Java (its AAR holds only Android native code): the objects of one
// configuration name, per model class in the order first stored, kept in memory for the process.
// Objects are copied field by field by reflection (linked model objects are copied along with them).
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class MemoryStore {

    private static final Map<String, MemoryStore> stores = new HashMap<>();

    /** Held by a write transaction, and briefly by every read. */
    final ReentrantLock lock = new ReentrantLock();

    private long schemaVersion;
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
    /** The key of every stored object, found by identity. */
    private final Map<RealmModel, Object> keys = new IdentityHashMap<>();
    /** The key of the next object of a class without a primary key. */
    private long nextRowKey;

    /** The tables and field values as they were when the open transaction began. */
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> savedTables;
    private Map<RealmModel, RealmModel> savedValues;

    private MemoryStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    static MemoryStore open(RealmConfiguration configuration) {
        synchronized (stores) {
            MemoryStore store = stores.get(configuration.name);
            if (store == null) {
                store = new MemoryStore(configuration.schemaVersion);
                stores.put(configuration.name, store);
                return store;
            }
            if (configuration.schemaVersion < store.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.schemaVersion + ".");
            }
            if (configuration.schemaVersion > store.schemaVersion) {
                if (configuration.migration == null) {
                    throw new IllegalStateException("Migration is required from schema version "
                            + store.schemaVersion + " to " + configuration.schemaVersion + " but none is set");
                }
                configuration.migration.migrate(new DynamicRealm(), store.schemaVersion, configuration.schemaVersion);
                store.schemaVersion = configuration.schemaVersion;
            }
            return store;
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> rows(Class<E> type) {
        lock.lock();
        try {
            LinkedHashMap<Object, RealmModel> table = tables.get(type);
            return table == null ? new ArrayList<>() : new ArrayList<>((java.util.Collection<E>) table.values());
        } finally {
            lock.unlock();
        }
    }

    /** Called inside a transaction. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copyToStore(E object) {
        if (keys.containsKey(object)) {
            return object;
        }
        Class<?> type = object.getClass();
        LinkedHashMap<Object, RealmModel> table = tables.computeIfAbsent(type, t -> new LinkedHashMap<>());
        Field primaryKey = primaryKeyField(type);
        Object key;
        if (primaryKey != null) {
            key = read(primaryKey, object);
            if (table.containsKey(key)) {
                RealmModel stored = table.get(key);
                copyFields(object, stored, new IdentityHashMap<>());
                return (E) stored;
            }
        } else {
            key = nextRowKey++;
        }
        E stored = copyOf(object);
        table.put(key, stored);
        keys.put(stored, key);
        return stored;
    }

    /** Called inside a transaction, with stored objects. */
    void delete(List<?> rows) {
        for (Object row : rows) {
            tables.get(row.getClass()).remove(keys.remove(row));
        }
    }

    <E extends RealmModel> List<E> detachedCopies(Iterable<E> objects) {
        lock.lock();
        try {
            List<E> copies = new ArrayList<>();
            for (E object : objects) {
                copies.add(copyOf(object));
            }
            return copies;
        } finally {
            lock.unlock();
        }
    }

    void saveState() {
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> entry : tables.entrySet()) {
            savedTables.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
            for (RealmModel row : entry.getValue().values()) {
                savedValues.put(row, copyOf(row));
            }
        }
    }

    void dropSavedState() {
        savedTables = null;
        savedValues = null;
    }

    /** Puts back the objects and their field values as they were when the transaction began. */
    void restoreSavedState() {
        tables = savedTables;
        keys.clear();
        for (LinkedHashMap<Object, RealmModel> table : tables.values()) {
            for (Map.Entry<Object, RealmModel> row : table.entrySet()) {
                keys.put(row.getValue(), row.getKey());
            }
        }
        for (Map.Entry<RealmModel, RealmModel> entry : savedValues.entrySet()) {
            copyFields(entry.getValue(), entry.getKey(), new IdentityHashMap<>());
        }
        dropSavedState();
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        return (E) copyValue(object, new IdentityHashMap<>());
    }

    private static Object copyValue(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmModel) {
            Object copy = copies.get(value);
            if (copy == null) {
                copy = newInstance(value.getClass());
                copies.put(value, copy);
                copyFields(value, copy, copies);
            }
            return copy;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    /** Copies every instance field declared below RealmObject, except static, transient and synthetic ones. */
    private static void copyFields(Object from, Object to, Map<Object, Object> copies) {
        for (Class<?> c = from.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, copyValue(field.get(from), copies));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Can't copy field " + field, e);
                }
            }
        }
    }

    private static Field primaryKeyField(Class<?> type) {
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Can't read field " + field, e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments", e);
        }
    }
}
