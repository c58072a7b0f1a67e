package com.telrenia.android.localnews.model.election

/** A candidate, with the votes counted so far. */
data class ElectionCandidate(
    var id: String = "",
    var name: String? = "",
    var photo: String? = "",
    var party: Int = 0,
    var isFollow: Boolean = false,
    var vote: Vote? = null,
)
