/*
 * The follow result for one media: its id, the follow flag and the follow count.
 */
package com.telrenia.android.localnews.network.rsp

data class FollowMediaResp(val mediaId: Int = 0, val follow: Int = 0, val followCount: Int = 0)
