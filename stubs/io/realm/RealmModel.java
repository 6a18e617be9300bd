/*
 * Stand-in for Realm's io.realm.RealmModel (the native database is replaced by an in-memory store):
 * the marker every stored model class carries.
 */
package io.realm;

public interface RealmModel {
}
