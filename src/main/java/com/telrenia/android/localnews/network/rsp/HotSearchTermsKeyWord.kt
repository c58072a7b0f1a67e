package com.telrenia.android.localnews.network.rsp

/** A top search keyword. */
data class HotSearchTermsKeyWord(val keywords: String = "")
