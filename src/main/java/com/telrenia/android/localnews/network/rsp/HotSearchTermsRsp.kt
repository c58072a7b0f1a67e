/*
 * Wraps the nullable list of top search keywords.
 */
package com.telrenia.android.localnews.network.rsp

data class HotSearchTermsRsp(val list: List<HotSearchTermsKeyWord>? = null)
