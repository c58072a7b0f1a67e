package com.telrenia.android.localnews.model

/** One row of the reading history list. */
sealed class SmallNews {
    data class Item(val news: News, val isRead: Boolean = true) : SmallNews()
    data class Separator(val desc: String) : SmallNews()
}
