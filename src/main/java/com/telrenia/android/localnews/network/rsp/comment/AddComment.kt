package com.telrenia.android.localnews.network.rsp.comment

data class AddComment(val comment: Comment? = null)
