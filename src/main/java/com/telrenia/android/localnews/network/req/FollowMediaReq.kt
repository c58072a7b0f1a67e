/*
 * Lists the media ids to follow in one request; empty by default.
 */
package com.telrenia.android.localnews.network.req

data class FollowMediaReq(val mediaIds: List<Int> = emptyList())
