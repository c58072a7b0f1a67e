package com.telrenia.android.localnews.model

/** The user's news preferences (keywords and categories) sent to /api/user/newsPreferences. */
data class KeywordCategoryReport(var keywords: List<String> = emptyList(), var categories: List<String> = emptyList())
