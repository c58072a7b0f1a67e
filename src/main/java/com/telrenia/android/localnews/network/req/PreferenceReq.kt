/*
 * Sends all the chosen preference category ids together in one list.
 */
package com.telrenia.android.localnews.network.req

data class PreferenceReq(val categoryIds: List<Int> = emptyList())
