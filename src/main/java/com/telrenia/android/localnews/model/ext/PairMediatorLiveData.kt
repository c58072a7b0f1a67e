/*
 * Merges two LiveData sources into a Pair stream. When either source emits, its lambda pairs the
 * new value with the other source's current value, which is null before that source's first
 * emission. The lambda then assigns the Pair as the mediator's value.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class PairMediatorLiveData<F, S>(firstLiveData: LiveData<F>, secondLiveData: LiveData<S>) :
    MediatorLiveData<Pair<F?, S?>>() {

    companion object {
        fun dispatchSecond(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }

        fun dispatchFirst(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }
    }

    init {
        addSource(firstLiveData, PairFirstObserver({
            val value1 = secondLiveData.value
            value = Pair(it as F, value1)
        }, 0))
        addSource(secondLiveData, PairSecondObserver({
            val value1 = firstLiveData.value
            value = Pair(value1, it as S)
        }, 0))
    }
}
