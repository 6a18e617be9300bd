/*
 * Stand-in for Realm's io.realm.RealmObject: base class of the stored models. A managed object is
 * the very instance kept in the in-memory store, so writing its fields inside a transaction changes
 * the stored row.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The store holding this object, or null while it is unmanaged. */
    transient Realm.Store realm$store;

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalStateException("This object is not managed by a Realm");
        }
        realm$store.checkInTransaction();
        realm$store.remove(this);
    }
}
