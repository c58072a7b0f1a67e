package com.telrenia.android.localnews.model

/** What the detail page's "continue reading" list is loaded and saved by. */
data class ContinueNewsParameter(
    val conditionType: String,
    val newsSaveType: String,
    val fromNewsId: Long,
    val currentNewsId: Long,
    val fromHome: Boolean = false,
) {
    var cityName: String? = ""

    /** Posts and election discussions continue with the city's posts. */
    val isPostDiscuss: Boolean
        get() = newsSaveType == "type_post" || newsSaveType == "type_election_discuss"
}
