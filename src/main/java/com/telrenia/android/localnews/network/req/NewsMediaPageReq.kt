/*
 * Pages the news media of one category, 20 rows per page by default.
 */
package com.telrenia.android.localnews.network.req

data class NewsMediaPageReq(val categoryId: Int = 0, val page: Int = 0, val rows: Int = 20)
