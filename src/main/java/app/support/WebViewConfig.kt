package app.support

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

/** Settings for pages opened in the in-app browser: scripts, storage, fitted width, autoplay. */
@SuppressLint("SetJavaScriptEnabled")
fun configWebView(context: Context, webView: WebView?) {
    val settings = webView?.settings ?: return
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    settings.mediaPlaybackRequiresUserGesture = false
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
}
