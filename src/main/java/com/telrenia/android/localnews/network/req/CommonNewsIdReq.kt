/*
 * Names one news item by id and object type; the id may be null.
 */
package com.telrenia.android.localnews.network.req

data class CommonNewsIdReq(val newsId: Long? = null, val objType: Int = 0)
