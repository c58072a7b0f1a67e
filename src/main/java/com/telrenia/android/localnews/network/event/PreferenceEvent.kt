package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Reports the preference categories the user picked, one event per category name. */
object PreferenceEvent {
    fun onPreferenceEvent(names: List<String>) {
        names.forEach { Analytics.logEvent("Sum_Preference_Select", "Category", it) }
    }
}
