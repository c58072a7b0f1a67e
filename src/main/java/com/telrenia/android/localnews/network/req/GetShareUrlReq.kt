/*
 * Asks for a share link for one object, by object type, id and channel.
 */
package com.telrenia.android.localnews.network.req

data class GetShareUrlReq(val objType: Int = 0, val objId: Long = 0L, val channel: String = "")
