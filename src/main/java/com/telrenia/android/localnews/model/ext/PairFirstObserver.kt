package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.Observer

// Mode 0 forwards to PairMediatorLiveData; other modes invoke the callback directly.
class PairFirstObserver(private val callback: (t: Any?) -> Unit, private val mode: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> PairMediatorLiveData.dispatchFirst(callback, t)
            else -> callback(t)
        }
    }
}
