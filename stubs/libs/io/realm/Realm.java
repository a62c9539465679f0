// Stand-in for Realm Java's Realm (its AAR holds only Android native code): an open handle on an
// in-memory store, one store per configuration name for the whole process. Objects are stored by
// copying their fields, keyed by the @PrimaryKey field when the class has one; writes happen only
// inside executeTransaction, which undoes them if the transaction throws.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.List;

public class Realm implements Closeable {

    /** The work of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;

    private final RealmConfiguration configuration;
    private final MemoryStore store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, MemoryStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Must run before any Realm is opened. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context application = context.getApplicationContext();
        applicationContext = application != null ? application : context;
    }

    /**
     * Opens the store named by the configuration, making it empty on first use. A configuration
     * with a higher schemaVersion than the store's runs its migration first.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }
        return new Realm(configuration, MemoryStore.open(configuration));
    }

    /**
     * Runs the transaction holding the store's write lock. It is committed when it returns, and
     * every change it made is undone when it throws (the exception is passed on).
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.lock.lock();
        inTransaction = true;
        store.saveState();
        boolean done = false;
        try {
            transaction.execute(this);
            done = true;
        } finally {
            // close() inside the transaction has already undone it and let go of the lock.
            if (inTransaction) {
                if (done) {
                    store.dropSavedState();
                } else {
                    store.restoreSavedState();
                }
                inTransaction = false;
                store.lock.unlock();
            }
        }
    }

    /** A query over the stored objects of the class. */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        checkInSchema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores a copy of the object and returns the stored object. With a @PrimaryKey field, an
     * object stored with the same key value takes the new field values instead; without one,
     * every call stores a new object, except for an object that is already stored, which is
     * returned as it is.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkWritable();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInSchema(object.getClass());
        return store.copyToStore(object);
    }

    <E> void deleteRows(List<E> rows) {
        checkWritable();
        store.delete(rows);
    }

    /** Copies of the objects, detached from the store: changing them changes nothing stored. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return store.detachedCopies(realmObjects);
    }

    /** Closes this handle (the store keeps its objects); an open transaction is undone. */
    @Override
    public void close() {
        if (inTransaction) {
            store.restoreSavedState();
            inTransaction = false;
            store.lock.unlock();
        }
        closed = true;
    }

    <E> List<E> rowsOf(Class<E> clazz) {
        checkOpen();
        return store.rows(clazz);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWritable() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkInSchema(Class<?> clazz) {
        if (configuration.schemaClasses != null && !configuration.schemaClasses.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }
}
