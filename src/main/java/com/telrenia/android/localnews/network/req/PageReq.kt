/*
 * Generic page request: a page number and a row count, 20 rows by default.
 */
package com.telrenia.android.localnews.network.req

data class PageReq(val page: Int = 0, val rows: Int = 20)
