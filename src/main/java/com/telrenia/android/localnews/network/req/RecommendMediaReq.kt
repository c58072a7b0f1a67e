/*
 * Asks for recommended media by a single link string.
 */
package com.telrenia.android.localnews.network.req

data class RecommendMediaReq(val link: String = "")
