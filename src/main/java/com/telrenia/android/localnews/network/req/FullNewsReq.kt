/*
 * Asks for a full news item by id; scene is optional and, being a var, can be set after
 * construction.
 */
package com.telrenia.android.localnews.network.req

data class FullNewsReq(val newsId: Long = 0L, var scene: Int? = null)
