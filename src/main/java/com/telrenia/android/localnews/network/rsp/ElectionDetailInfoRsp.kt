/*
 * Wraps the single news item returned for an election detail.
 */
package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

data class ElectionDetailInfoRsp(val news: News? = null)
