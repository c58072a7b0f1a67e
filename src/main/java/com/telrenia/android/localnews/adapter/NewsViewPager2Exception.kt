package com.telrenia.android.localnews.adapter

/**
 * Reported when a pager page fails to bind, carrying the original exception's message.
 */
class NewsViewPager2Exception(message: String?) : Exception(message)
