/*
 * Passes each change to its callback. In mode 0 the value goes through
 * FourMediatorLiveData.dispatchFourth, which calls that same callback, so both branches have the
 * same effect.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer

// Mode 0 forwards to FourMediatorLiveData; other modes invoke the callback directly.
class FourMediatorObserver(
    private val callback: (t: Any?) -> Unit,
    private val mode: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                val data = t
                FourMediatorLiveData.dispatchFourth(callback, data)
            }
            else -> {
                val data = t
                callback(data)
            }
        }
    }
}
