package com.telrenia.android.localnews.network.event

import app.support.Analytics

/**
 * Reports how long a module stayed on screen, in seconds, with the id of its channel, city or
 * news when the caller has one.
 */
object ModuleDurationTime {
    fun onEvent(event: String, durationMs: Long, id: String? = null) {
        val times = (durationMs / 1000).toString()
        if (id.isNullOrEmpty()) {
            Analytics.logEvent(event, "Times", times)
        } else {
            Analytics.logEvent(event, "Times", times, "Id", id)
        }
    }
}
