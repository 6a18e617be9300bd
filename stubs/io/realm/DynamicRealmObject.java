/*
 * Stand-in for Realm's io.realm.DynamicRealmObject: a stored row read and written by field name.
 */
package io.realm;

public class DynamicRealmObject {
    private final Object row;

    DynamicRealmObject(Object row) {
        this.row = row;
    }

    public String getString(String fieldName) {
        return (String) Realm.get(row, fieldName);
    }

    public void setString(String fieldName, String value) {
        Realm.set(row, fieldName, value);
    }
}
