package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.model.News

/** A keyword trending today, its lead news and how often it was searched. */
data class DailyTrendingNewsInfo(val keywords: String? = "", val news: News? = null, val hot: Long = 0) {
    /** The search count in short form: 800 gives "800+", 12000 "12K+", 2500000 "2.5M+". */
    fun formatHot(): String = when {
        hot >= 1_000_000 -> "${trim(hot / 1_000_000.0)}M+"
        hot >= 1_000 -> "${trim(hot / 1_000.0)}K+"
        else -> "$hot+"
    }

    private fun trim(value: Double): String = String.format(java.util.Locale.US, "%.1f", value).removeSuffix(".0")
}
