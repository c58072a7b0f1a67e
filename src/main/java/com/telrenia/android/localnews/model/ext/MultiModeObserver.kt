/*
 * Serves as the second-source observer of FourMediatorLiveData. Mode 0 routes the value through
 * dispatchSecond, which simply calls the callback. Modes 1 to 4 and every other mode call it
 * directly, so the mode changes only the call path, never the value delivered or the callback
 * reached.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer

// Mode 0 forwards to FourMediatorLiveData; other modes invoke the callback directly.
class MultiModeObserver(private val callback: (t: Any?) -> Unit, private val mode: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                val data = t
                FourMediatorLiveData.dispatchSecond(callback, data)
            }
            1 -> {
                val data = t
                callback(data)
            }
            2 -> {
                val data = t
                callback(data)
            }
            3 -> {
                val data = t
                callback(data)
            }
            4 -> {
                val data = t
                callback(data)
            }
            else -> {
                val data = t
                callback(data)
            }
        }
    }
}
