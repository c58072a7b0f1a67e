package com.telrenia.android.localnews.network.event

import app.support.Analytics

/**
 * Reports a search; type names the result tab the keyword was searched in.
 */
class SearchEvent {
    companion object {
        fun onSearchEvent(type: String, keyword: String) {
            Analytics.logEvent("search", "Type", type, "KeyWord", keyword)
        }
    }
}
