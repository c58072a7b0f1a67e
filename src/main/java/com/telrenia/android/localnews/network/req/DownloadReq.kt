package com.telrenia.android.localnews.network.req

/** How many news items to fetch for reading offline. */
data class DownloadReq(val count: Int = 0)
