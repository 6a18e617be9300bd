/*
 * Views are lifecycle owners, so presenters can cast them for observation.
 */
package cn.weltedex.app.base

import androidx.lifecycle.LifecycleOwner

interface BaseView : LifecycleOwner
