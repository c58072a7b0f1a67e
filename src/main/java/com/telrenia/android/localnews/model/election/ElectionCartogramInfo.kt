package com.telrenia.android.localnews.model.election

/** One cell of the cartogram grid: a state's code (empty for a blank cell) and its place. */
data class ElectionCartogramInfo(val name: String, val index: Int) {
    var info: ElectoralCollegeVote? = null
}
