package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Reports the state (province) of the user's city. */
object StateLocationEvent {
    fun onEvent(adminCode: String?, stateName: String?) {
        Analytics.logEvent("State_Location", "AdminCode", adminCode, "State", stateName)
    }
}
