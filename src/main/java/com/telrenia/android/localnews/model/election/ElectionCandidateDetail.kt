package com.telrenia.android.localnews.model.election

/** A candidate's profile page. */
data class ElectionCandidateDetail(
    var id: String = "",
    var name: String? = "",
    var photo: String? = "",
    var party: Int = 0,
    var desc: String? = "",
    var isFollow: Boolean = false,
)
