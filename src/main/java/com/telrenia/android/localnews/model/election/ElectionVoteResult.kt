package com.telrenia.android.localnews.model.election

/** The vote map: one entry a state. */
data class ElectionVoteResult(
    var title: String? = "",
    var list: List<ElectoralCollegeVote> = emptyList(),
)
