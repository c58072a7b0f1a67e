package com.telrenia.android.localnews.model

/** What a News item is: an article, a user post, an election discussion or a video. */
enum class ObjTypeEnum(val type: Int) {
    New(0),
    Post(1),
    Discuss(2),
    Video(3)
}
