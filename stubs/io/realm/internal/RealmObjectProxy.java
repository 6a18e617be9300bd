/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of the proxy classes
 * Realm's build step generates. The in-memory store makes no proxies, so no model is one.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
