/*
 * Asks for a page of a for-you channel, by page number and token.
 */
package com.telrenia.android.localnews.network.req

data class ForyouNewsReq(val channel: String = "", val page: Int = 0, val token: String = "")
