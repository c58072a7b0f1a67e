/*
 * Names the news item being reported, by its id only.
 */
package com.telrenia.android.localnews.network.req

data class NewsReportReq(val newsId: Long = 0L)
