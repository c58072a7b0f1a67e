package com.telrenia.android.localnews.network.req

data class NewestReq2(val page: Int = 0, val rows: Int = 20, val lastTime: Long = 0L)
