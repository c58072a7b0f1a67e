package com.telrenia.android.localnews.network.rsp.comment

data class AddReply(val reply: ReplyComment? = null)
