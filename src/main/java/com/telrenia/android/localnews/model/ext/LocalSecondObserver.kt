package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer

// Mode 0 forwards to LocalLiveData; other modes invoke the callback directly.
class LocalSecondObserver(private val callback: (t: Any?) -> Unit, private val mode: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> LocalLiveData.dispatchSecond(callback, t)
            else -> callback(t)
        }
    }
}
