package com.telrenia.android.localnews.model

/** A news carried inline by an FCM push. */
data class PushNews(
    var newsId: String = "0",
    var newsType: String? = "",
    var group: Int = 0,
    var resId: Int = 0,
    var title: String? = "",
    var imgUrl: String? = "",
)
