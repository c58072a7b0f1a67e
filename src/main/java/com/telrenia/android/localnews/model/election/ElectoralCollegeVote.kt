package com.telrenia.android.localnews.model.election

/** One state's electoral votes and who leads there. */
data class ElectoralCollegeVote(
    var state: String = "",
    var votes: Int = 0,
    var party: Int = 0,
)
