// Stands in for the 360-degree camera library's result callback.
package com.garsavex.medialib.net;

public interface Callback<T> {
    void onCallback(T result);
}
