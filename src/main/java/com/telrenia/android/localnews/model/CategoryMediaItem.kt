package com.telrenia.android.localnews.model

/** A media category on the discovery page with its media; position is its row in the list. */
data class CategoryMediaItem(
    var isOpen: Boolean,
    val name: String,
    val orderNum: Int,
    val medias: List<NewsMedia>,
) {
    var position: Int = 0
}
