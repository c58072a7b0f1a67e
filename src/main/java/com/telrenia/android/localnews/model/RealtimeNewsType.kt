package com.telrenia.android.localnews.model

/** Categories of the realtime (time) trends list; [type] is the "cat" value sent with the request. */
enum class RealtimeNewsType(val type: String) {
    ALL("all"),
    HEALTH("m"),
    STORIES("h"),
    SCI("t"),
    BUSINESS("b"),
    SPORTS("s"),
    ENTERTAINMENT("e"),
}
