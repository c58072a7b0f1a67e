/*
 * Serves as the third-source observer of FourMediatorLiveData. Mode 0 passes the value through
 * dispatchThird, which just calls the callback, while mode 1 or any other mode calls the callback
 * directly, so each mode delivers the same value.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer

// Mode 0 forwards to FourMediatorLiveData; other modes invoke the callback directly.
class SourceObserver(private val callback: (t: Any?) -> Unit, private val mode: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                val data = t
                FourMediatorLiveData.dispatchThird(callback, data)
            }
            1 -> {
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
