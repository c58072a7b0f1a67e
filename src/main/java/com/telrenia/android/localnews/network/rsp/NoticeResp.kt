package com.telrenia.android.localnews.network.rsp

/** A page of notices; next_sequence 0 = no more pages, max_sequence = the newest notice. */
data class NoticeResp<T>(
    val list: List<T>? = null,
    val max_sequence: Long = 0L,
    val next_sequence: Long = 0L,
)
