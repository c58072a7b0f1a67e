package com.telrenia.android.localnews.widget.webview.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web view for news bodies and videos. It reports progress to a [WebProgressListener] and page
 * start and finish to a [WebViewListener]; a failed main-frame request makes onLoaded(false).
 */
@SuppressLint("SetJavaScriptEnabled")
open class NewsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    private var progressListener: WebProgressListener? = null
    private var loadListener: WebViewListener? = null
    private var loadFailed = false

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressListener?.onProgress(newProgress)
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                loadFailed = false
                loadListener?.onStarted()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                if (request.isForMainFrame) loadFailed = true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                loadListener?.onLoaded(!loadFailed)
                progressListener?.isReady()
            }
        }
    }

    fun setProgressListener(listener: WebProgressListener?) {
        progressListener = listener
    }

    fun setLoadListener(listener: WebViewListener?) {
        loadListener = listener
    }

    companion object {
        /**
         * Scales the page text as body text is scaled: gear 1 is the 17sp base and each gear adds
         * 2sp, so gear 2 zooms to 111%.
         */
        @JvmStatic
        fun applyFontSizeGear(gear: Int, webView: WebView?) {
            webView?.settings?.textZoom = (17 + (gear - 1) * 2) * 100 / 17
        }
    }
}
