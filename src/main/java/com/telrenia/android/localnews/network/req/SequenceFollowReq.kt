/*
 * Carries a single sequence number as the request body.
 */
package com.telrenia.android.localnews.network.req

data class SequenceFollowReq(val sequence: Int = 0)
