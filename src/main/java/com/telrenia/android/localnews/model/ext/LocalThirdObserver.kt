package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer

// Mode 0 forwards to LocalLiveData; other modes invoke the callback directly.
class LocalThirdObserver(private val callback: (t: Any?) -> Unit, private val mode: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> LocalLiveData.dispatchThird(callback, t)
            else -> callback(t)
        }
    }
}
