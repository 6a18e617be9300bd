/*
 * Sets up the Realm database and wraps common writes. init must run first, because getRealm and
 * the helpers that open their own Realm read the default configuration it sets. insert and
 * insertOrUpdate open a Realm through getRealm and close it after their transaction. update,
 * delete and deleteAll use a Realm the caller passes in, and delete and deleteAll also close that
 * Realm.
 */
package cn.weltedex.app.data.utils;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.exceptions.RealmError;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class RealmDbUtils {

    public static void init(Context context) {
        Realm.init(context);

        // Files stored at a lower schema version than the one set here are upgraded by
        // MyMigration.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("iov_app_db.realm")
                .schemaVersion(8L)
                .migration(new MyMigration())
                .build();
        Realm.setDefaultConfiguration(config);
    }

    public static Realm getRealm() {
        RealmConfiguration conf = Realm.getDefaultConfiguration();
        Realm realm;
        try {
            realm = Realm.getInstance(conf);
        } catch (RealmError e) {
            // Recovery for permission errors only: deletes the files inside the .management
            // directory beside the database and the .note file, then retries once; if the retry
            // fails too, its error propagates. Any other RealmError is rethrown unchanged.
            if (e.getMessage().contains("Permission denied")) {
                File managementDir = new File(conf.getPath() + ".management");
                File noteFile = new File(conf.getPath() + ".note");

                File[] files = managementDir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                //noinspection ResultOfMethodCallIgnored
                noteFile.delete();
                realm = Realm.getInstance(conf);
            } else {
                throw e;
            }
        }
        return realm;
    }

    /**
     * Returns false without a transaction when realmObj is null; otherwise runs the updater inside
     * a transaction on descRealm, which stays open.
     */
    public static <T> boolean update(Realm descRealm, T realmObj, RealmObjectUpdater<T> updater) {
        if (realmObj != null) {
            descRealm.executeTransaction(realm -> updater.update(realmObj));
            return true;
        }

        return false;
    }

    public static void insert(RealmModel data) {
        writeByTransaction(realm -> realm.insert(data));
    }

    public static void insertOrUpdate(RealmModel model) {
        writeByTransaction(realm -> realm.insertOrUpdate(model));
    }

    public static void insert(Collection<? extends RealmModel> data) {
        writeByTransaction(realm -> realm.insert(data));
    }

    public static void insertOrUpdate(Collection<? extends RealmModel> data) {
        writeByTransaction(realm -> realm.insertOrUpdate(data));
    }

    /**
     * descRealm is closed by write afterwards, so the caller must not use it again.
     */
    public static void delete(Realm descRealm, RealmObject realmObj) {
        if (realmObj != null) {
            write(descRealm, realmObj::deleteFromRealm);
        }
    }

    /**
     * Same ownership rule as delete: descRealm is closed once the results are deleted.
     */
    public static void deleteAll(Realm descRealm, RealmResults<?> results) {
        if (results != null) {
            write(descRealm, results::deleteAllFromRealm);
        }
    }

    /**
     * Null in, null out; otherwise returns an unmanaged copy detached from descRealm.
     */
    public static <E extends RealmModel> E copyFromRealm(Realm descRealm, E realmObj) {
        if (realmObj == null)
            return null;
        return descRealm.copyFromRealm(realmObj);
    }

    public static <E extends RealmModel> List<E> copyFromRealm(Realm descRealm, Iterable<E> list) {
        if (list == null)
            return null;
        return descRealm.copyFromRealm(list);
    }

    private static void writeByTransaction(Realm.Transaction transaction) {
        try (Realm descRealm = RealmDbUtils.getRealm()) {
            descRealm.executeTransaction(transaction);
        }
    }

    private static void write(Realm descRealm, Runnable runnable) {
        try (Realm theRealm = descRealm) {
            theRealm.executeTransaction(realm -> runnable.run());
        }
    }
}
