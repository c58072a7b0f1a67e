package com.telrenia.android.localnews.network.req

/** 1 = notify, 0 = quiet, for each kind of interaction notice. */
data class NoticeConfigReq(val commentNotice: Int = 1, val replyNotice: Int = 1, val likeNotice: Int = 1)
