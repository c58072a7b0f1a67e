package com.telrenia.android.localnews.model

/** The main screen's tab, kept across a day/night change. */
data class MainRestoreBean(
    var currentTag: String? = null,
    var isEventReport: Boolean = false,
    var isFromMain: Boolean = false,
)
