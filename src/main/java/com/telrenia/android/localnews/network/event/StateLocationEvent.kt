package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Reports the state (region) the user's city lies in. */
object StateLocationEvent {
    fun onEvent(adminCode: String?, stateName: String?) {
        Analytics.logEvent("Sum_State_Location", "AdminCode", adminCode, "State", stateName)
    }
}
