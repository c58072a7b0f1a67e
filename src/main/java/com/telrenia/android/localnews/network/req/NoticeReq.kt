/*
 * Asks for notices of one page type, using a sequence number as the cursor.
 */
package com.telrenia.android.localnews.network.req

data class NoticeReq(val seq: Long = 0L, val pageType: Int = 0)
