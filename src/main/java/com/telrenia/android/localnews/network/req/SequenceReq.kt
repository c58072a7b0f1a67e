/*
 * Carries one category id as the request body.
 */
package com.telrenia.android.localnews.network.req

data class SequenceReq(val categoryId: Int = 0)
