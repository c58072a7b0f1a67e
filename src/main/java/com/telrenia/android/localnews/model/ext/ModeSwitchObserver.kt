/*
 * Serves as the first-source observer of FourMediatorLiveData. Mode 0 routes the value through
 * dispatchFirst, which only invokes the callback, so modes 0, 1, 2 and any other value all end in
 * the same callback call.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer

// Mode 0 forwards to FourMediatorLiveData; other modes invoke the callback directly.
class ModeSwitchObserver(private val callback: (t: Any?) -> Unit, private val mode: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                val data = t
                FourMediatorLiveData.dispatchFirst(callback, data)
            }
            1 -> {
                val data = t
                callback(data)
            }
            2 -> {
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
