/*
 * Stand-in for Realm's io.realm.DynamicRealm: the store as seen by a migration.
 */
package io.realm;

public class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
