package com.telrenia.android.localnews.model

/** One row of the followed-media list: a category header or a followed media under it. */
sealed class FollowedMediaRow {
    /** Header of a top category; isFirst marks the first header of the list. */
    class MediaCategory(val name: String) : FollowedMediaRow() {
        var isFirst = false
    }

    class MediaItem(val newsMedia: NewsMedia) : FollowedMediaRow()
}
