package com.telrenia.android.localnews.network.rsp

/** count: unread notices; seq: the sequence to send with the next check. */
data class CheckRemindResponse(val count: Int = 0, val seq: Long = 0L)
