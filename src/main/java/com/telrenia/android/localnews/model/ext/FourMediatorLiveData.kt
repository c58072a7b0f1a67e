/*
 * Combines four LiveData sources into one SplashCondition stream and re-emits whenever any source
 * changes. Each source is registered with a mode-0 observer that routes the new value through a
 * companion dispatch function back into a lambda. That lambda rebuilds the whole SplashCondition
 * from the new value and the other three sources' current values.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class FourMediatorLiveData<F, S, T, B>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>,
    thirdLiveData: LiveData<T>,
    fourthLiveData: LiveData<B>
) : MediatorLiveData<SplashCondition<F, S, T, B>>() {

    /**
     * Each dispatch function only invokes the given callback with the value. Mode-0 observers call
     * these instead of calling the callback themselves, so the result is the same.
     */
    companion object {
        fun dispatchFirst(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }

        fun dispatchSecond(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }

        fun dispatchThird(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }

        fun dispatchFourth(callback: (t: Any?) -> Unit, t: Any?) {
            callback(t)
        }
    }

    /**
     * A source that has not emitted yet contributes null, so early SplashConditions can be
     * partial. The casts to F, S, T and B are unchecked because generic types are erased at
     * runtime.
     */
    init {
        addSource(firstLiveData, ModeSwitchObserver({
            value = SplashCondition<F, S, T, B>(it as F, secondLiveData.value, thirdLiveData.value, fourthLiveData.value)
        }, 0))
        addSource(secondLiveData, MultiModeObserver({
            value = SplashCondition<F, S, T, B>(firstLiveData.value, it as S, thirdLiveData.value, fourthLiveData.value)
        }, 0))
        addSource(thirdLiveData, SourceObserver({
            value = SplashCondition<F, S, T, B>(firstLiveData.value, secondLiveData.value, it as T, fourthLiveData.value)
        }, 0))
        addSource(fourthLiveData, FourMediatorObserver({
            value = SplashCondition<F, S, T, B>(firstLiveData.value, secondLiveData.value, thirdLiveData.value, it as B)
        }, 0))
    }
}
