/*
 * Wraps the nullable list of today's trending keywords and their news.
 */
package com.telrenia.android.localnews.network.rsp

data class DailyTrendingNewsResp(val list: List<DailyTrendingNewsInfo>? = null)
