package com.telrenia.android.localnews.widget.webview.video

/**
 * Page start and finish of a [NewsWebView]; onLoaded tells whether the main page loaded.
 */
interface WebViewListener {
    fun onStarted() {}

    fun onLoaded(success: Boolean)

    fun onMessage(msg: String) {}
}
