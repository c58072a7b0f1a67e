package com.telrenia.android.localnews.model

/** What a News item is: an article, an election discussion, a user post or a video. */
enum class ObjTypeEnum(val type: Int) {
    New(0),
    Discuss(1),
    Post(2),
    Video(3)
}
