/*
 * Presenter contract holding a nullable view. On the owner's destroy event it clears the view and
 * unregisters itself, so it only takes effect if it was first added as an observer.
 */
package cn.weltedex.app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

interface BasePresenter<T> : LifecycleObserver {
    var view: T?

    fun getLifecycleOwner(): LifecycleOwner? {
        return view as? LifecycleOwner
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        view = null
        owner.lifecycle.removeObserver(this)
    }
}
