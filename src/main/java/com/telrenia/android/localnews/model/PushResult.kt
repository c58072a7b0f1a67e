package com.telrenia.android.localnews.model

/** A news sent by a push, as the push history keeps it. */
data class PushResult(
    var newsId: String = "",
    var eventId: String? = "",
)
