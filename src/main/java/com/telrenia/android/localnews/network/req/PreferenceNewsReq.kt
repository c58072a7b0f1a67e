/*
 * Asks for the news of one preference category, paged by token.
 */
package com.telrenia.android.localnews.network.req

data class PreferenceNewsReq(val categoryId: Int = 0, val token: String = "")
