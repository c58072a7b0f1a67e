package com.telrenia.android.localnews.widget.webview.video

/**
 * Load progress of a [NewsWebView], 0 to 100. isReady follows once the page has finished.
 */
fun interface WebProgressListener {
    fun onProgress(progress: Int)

    fun isReady() {}
}
