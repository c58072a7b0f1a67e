/*
 * Same paging as NewestReq, but without a geo topic; 20 rows by default.
 */
package com.telrenia.android.localnews.network.req

data class NewestReqV2(val page: Int = 0, val rows: Int = 20, val lastTime: Long = 0L)
