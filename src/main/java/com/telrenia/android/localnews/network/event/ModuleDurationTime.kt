package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Stay time of a feed module, logged with whole seconds. */
object ModuleDurationTime {
    fun onEvent(event: String, durationMs: Long, id: String? = null) {
        val seconds = (durationMs / 1000).toString()
        if (id == null) Analytics.logEvent(event, "Times", seconds) else Analytics.logEvent(event, "Times", seconds, "ID", id)
    }
}
