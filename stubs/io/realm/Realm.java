/*
 * Stand-in for Realm's io.realm.Realm (the database itself is native code). Rows live in memory,
 * one store per configuration path, for the life of the process; nothing is written to disk.
 * Managed objects are the stored instances; copies go in on insert and come out on copyFromRealm.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each getInstance call returns a separate object that shares the store of its configuration path,
 * whereas the library hands back a reference-counted instance cached per thread; closing one
 * object here leaves the others open. No method checks which thread calls it, unlike the library,
 * which throws when an instance is used from a thread other than its own.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    /**
     * Because the store lives only as long as the process, the first open of a path simply takes
     * the configuration's schema version and runs no migration, while the library would migrate a
     * file left at a lower version by an earlier launch. Only later opens of the same path within
     * this process go through upgrade.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store(configuration.getSchemaVersion());
                STORES.put(configuration.getPath(), store);
            } else {
                store.upgrade(configuration);
            }
        }
        return new Realm(configuration, store);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        if (store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.lock.lock();
        Map<Class<?>, List<Object[]>> before = store.snapshot();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            store.restore(before);
            throw e;
        } finally {
            store.lock.unlock();
        }
    }

    public void insert(RealmModel object) {
        checkOpen();
        store.checkInTransaction();
        store.add(object, false);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkOpen();
        store.checkInTransaction();
        for (RealmModel object : objects) {
            store.add(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        store.checkInTransaction();
        store.add(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkOpen();
        store.checkInTransaction();
        for (RealmModel object : objects) {
            store.add(object, true);
        }
    }

    /**
     * Unlike the library, which throws for an object that is not managed, any object is copied
     * here, and the copy is shallow: fields holding other models or lists keep the same references
     * instead of being copied in depth.
     */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(realmObject);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copy(object));
        }
        return copies;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Closing twice is allowed; the second call does nothing. */
    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    Store store() {
        return store;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ---- reflection over the persisted fields of a model class ----

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** Persisted fields: every non-static, non-transient field not marked @Ignore, up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> list = FIELDS.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(clazz, list);
        }
        return list;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in class '" + clazz.getSimpleName() + "'");
    }

    static Object get(Object object, String name) {
        try {
            return field(object.getClass(), name).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, String name, Object value) {
        try {
            field(object.getClass(), name).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E source) {
        try {
            Constructor<?> ctor = source.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            E target = (E) ctor.newInstance();
            copyFields(source, target);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + source.getClass().getName(), e);
        }
    }

    static void copyFields(Object source, Object target) throws IllegalAccessException {
        for (Field f : fields(source.getClass())) {
            f.set(target, f.get(source));
        }
    }

    /** The rows of one configuration, grouped by model class. */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, List<Object>> rows = new LinkedHashMap<>();
        private long version;

        Store(long version) {
            this.version = version;
        }

        synchronized void upgrade(RealmConfiguration configuration) {
            long newVersion = configuration.getSchemaVersion();
            if (newVersion < version) {
                throw new IllegalArgumentException("Provided schema version " + newVersion
                        + " is less than last set version " + version + ".");
            }
            if (newVersion > version) {
                // The library reports this case with RealmMigrationNeededException; here it is a
                // plain IllegalStateException, so code that catches the library's type will not
                // see it.
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Migration is required due to schema version change: "
                            + version + " -> " + newVersion);
                }
                configuration.getMigration().migrate(new DynamicRealm(this), version, newVersion);
                version = newVersion;
            }
        }

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized List<Object> snapshot(Class<?> clazz) {
            List<Object> list = rows.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        synchronized List<Object> all() {
            List<Object> list = new ArrayList<>();
            for (List<Object> l : rows.values()) {
                list.addAll(l);
            }
            return list;
        }

        synchronized void add(Object object, boolean update) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
            }
            Class<?> clazz = object.getClass();
            try {
                for (Field f : fields(clazz)) {
                    if ((f.isAnnotationPresent(Required.class) || f.isAnnotationPresent(PrimaryKey.class))
                            && !f.getType().isPrimitive() && f.get(object) == null) {
                        throw new IllegalArgumentException("Trying to set non-nullable field '" + f.getName()
                                + "' of '" + clazz.getSimpleName() + "' to null.");
                    }
                }
                List<Object> list = rows.get(clazz);
                if (list == null) {
                    list = new ArrayList<>();
                    rows.put(clazz, list);
                }
                Field pk = primaryKey(clazz);
                if (pk != null) {
                    Object key = pk.get(object);
                    for (Object row : list) {
                        if (Objects.equals(pk.get(row), key)) {
                            if (!update) {
                                throw new IllegalArgumentException("Primary key value already exists: " + key);
                            }
                            if (row != object) {
                                copyFields(object, row);
                            }
                            return;
                        }
                    }
                }
                Object row = copy(object);
                if (row instanceof RealmObject) {
                    ((RealmObject) row).realm$store = this;
                }
                list.add(row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        synchronized void remove(Object object) {
            List<Object> list = rows.get(object.getClass());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == object) {
                        list.remove(i);
                        break;
                    }
                }
            }
            if (object instanceof RealmObject) {
                ((RealmObject) object).realm$store = null;
            }
        }

        /** Each row with a copy of its field values, so a failed transaction can be undone. */
        synchronized Map<Class<?>, List<Object[]>> snapshot() {
            Map<Class<?>, List<Object[]>> saved = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : rows.entrySet()) {
                List<Object[]> list = new ArrayList<>();
                for (Object row : e.getValue()) {
                    list.add(new Object[]{row, copy(row)});
                }
                saved.put(e.getKey(), list);
            }
            return saved;
        }

        synchronized void restore(Map<Class<?>, List<Object[]>> saved) {
            List<Object> current = all();
            IdentityHashMap<Object, Boolean> kept = new IdentityHashMap<>();
            rows.clear();
            try {
                for (Map.Entry<Class<?>, List<Object[]>> e : saved.entrySet()) {
                    List<Object> list = new ArrayList<>();
                    for (Object[] pair : e.getValue()) {
                        copyFields(pair[1], pair[0]);
                        if (pair[0] instanceof RealmObject) {
                            ((RealmObject) pair[0]).realm$store = this;
                        }
                        kept.put(pair[0], Boolean.TRUE);
                        list.add(pair[0]);
                    }
                    rows.put(e.getKey(), list);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            for (Object row : current) {
                if (row instanceof RealmObject && !kept.containsKey(row)) {
                    ((RealmObject) row).realm$store = null;
                }
            }
        }
    }
}
