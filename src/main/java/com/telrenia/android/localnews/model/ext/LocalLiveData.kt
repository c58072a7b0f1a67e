/*
 * Merges three LiveData streams into one Triple stream. Each source is added with its own
 * observer, given mode 0 and a lambda that rebuilds the Triple from the new value and the other
 * two sources' current values, then assigns it to value.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits a Triple when any source changes. The others contribute their latest values, or null
 * before their first.
 */
class LocalLiveData<F, S, T>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>,
    thirdLiveData: LiveData<T>
) :
    MediatorLiveData<Triple<F?, S?, T?>>() {
    companion object {
        fun dispatchFirst(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }

        fun dispatchThird(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }

        fun dispatchSecond(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }
    }

    /**
     * MediatorLiveData observes its sources only while it is active, so nothing is emitted until
     * it has an observer and a source fires. Each source change then yields one new Triple.
     */
    init {
        addSource(firstLiveData, LocalFirstObserver({
            value = Triple(it as F, secondLiveData.value, thirdLiveData.value)
        }, 0))
        addSource(secondLiveData, LocalSecondObserver({
            value = Triple(firstLiveData.value, it as S, thirdLiveData.value)
        }, 0))
        addSource(thirdLiveData, LocalThirdObserver({
            value = Triple(firstLiveData.value, secondLiveData.value, it as T)
        }, 0))
    }
}
