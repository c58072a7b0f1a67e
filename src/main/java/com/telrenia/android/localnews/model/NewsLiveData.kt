package com.telrenia.android.localnews.model

/** One load of a feed: the rows, how they were loaded (loadKey) and whether the load failed. */
data class NewsLiveData(
    var news: List<NewsModel> = ArrayList(),
    var loadKey: Int = 0,
) {
    var noNetWork: Boolean = false
    var notifyNoNetwork: Boolean = false
}
