package com.telrenia.android.localnews.network.event

import app.support.Analytics

/** Reports a local-service page that failed to load in the in-app browser. */
class LocalServiceEvent {
    companion object {
        fun onLocalServiceFail(id: String, jumpUrl: String) {
            Analytics.logEvent("LocalService_Load_Fail", "ID", id, "JumpUrl", jumpUrl)
        }
    }
}
