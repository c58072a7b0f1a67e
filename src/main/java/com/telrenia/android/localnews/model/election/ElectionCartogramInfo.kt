package com.telrenia.android.localnews.model.election

/** One cell of the vote map: its colour and text colour, and the state it shows. */
data class ElectionCartogramInfo(val color: String, val textColor: Int) {
    var info: ElectoralCollegeVote? = null
}
