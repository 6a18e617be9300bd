/*
 * Change that RealmDbUtils.update applies to one object inside a write transaction.
 */
package cn.weltedex.app.data.utils;

public interface RealmObjectUpdater<T> {
    void update(final T item);
}
