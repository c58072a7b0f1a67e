package com.telrenia.android.localnews.model

/** One cell of the for-you media header. */
sealed class MediaDetailModel {
    class TopHeaderItem : MediaDetailModel()
    data class MediaHeaderItem(val newsMedia: NewsMedia) : MediaDetailModel()
}
