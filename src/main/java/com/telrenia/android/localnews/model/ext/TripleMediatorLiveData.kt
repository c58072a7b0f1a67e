/*
 * Merges three LiveData sources into a Triple stream by registering a different observer type for
 * each source. Each observer wraps a lambda that rebuilds the Triple from the new value plus the
 * other two sources' current values.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.newsdetail.CallbackObserver
import app.newsdetail.SwitchObserver

/**
 * Emits a Triple when any of three sources changes. The unchanged sources contribute their
 * current values, null before their first emission.
 */
class TripleMediatorLiveData<F, S, T>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>,
    thirdLiveData: LiveData<T>
) :
    MediatorLiveData<Triple<F?, S?, T?>>() {
    companion object {
        fun dispatchSecond(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }

        fun dispatchFirst(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }

        fun dispatchThird(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }
    }

    init {
        // Each lambda reads the other sources' value at the moment of the change, not a snapshot
        // taken at construction. For example, if the second source emits "a" and then the first
        // emits 5, the result is Triple(5, "a", current third value).
        addSource(firstLiveData, CallbackObserver({
            value = Triple(it as F, secondLiveData.value, thirdLiveData.value)
        }, 1))
        addSource(secondLiveData, TripleSecondObserver({
            value = Triple(firstLiveData.value, it as S, thirdLiveData.value)
        }, 0))
        addSource(thirdLiveData, SwitchObserver({
            value = Triple(firstLiveData.value, secondLiveData.value, it as T)
        }, 1))
    }
}
