/*
 * Stand-in for Realm's io.realm.RealmResults: the rows a query found, as a list of the managed
 * objects, with the bulk writes the app uses.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store().checkInTransaction();
        if (rows.isEmpty()) {
            return false;
        }
        for (E row : rows) {
            realm.store().remove(row);
        }
        rows.clear();
        return true;
    }

    public void setString(String fieldName, String value) {
        realm.checkOpen();
        realm.store().checkInTransaction();
        for (E row : rows) {
            Realm.set(row, fieldName, value);
        }
    }
}
