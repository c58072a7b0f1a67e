package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer

// Mode 0 forwards to TripleMediatorLiveData; other modes invoke the callback directly.
class TripleSecondObserver(private val callback: (t: Any?) -> Unit, private val mode: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> TripleMediatorLiveData.dispatchSecond(callback, t)
            else -> callback(t)
        }
    }
}
