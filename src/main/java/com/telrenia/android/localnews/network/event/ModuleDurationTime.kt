package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Reports how long (ms) a module was on screen, with the id of what it showed when there is one. */
object ModuleDurationTime {
    fun onEvent(event: String, duration: Long, id: String = "") {
        Analytics.logEvent(event, "Time", duration.toString(), "Id", id)
    }
}
