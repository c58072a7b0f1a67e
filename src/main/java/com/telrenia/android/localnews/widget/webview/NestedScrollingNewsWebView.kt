package com.telrenia.android.localnews.widget.webview

import android.content.Context
import android.util.AttributeSet
import com.telrenia.android.localnews.widget.webview.video.NewsWebView

/**
 * The article web view. It tells a listener when a scroll runs into the bottom of the page.
 */
class NestedScrollingNewsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NewsWebView(context, attrs) {

    private var fastBottomListener: (() -> Unit)? = null

    /** The last offset the page was scrolled to; restoring is set while scrolling back to it. */
    var savedScrollY = 0
    var restoring = false

    private var measuredContentHeight = 0

    /** The content height the view measured for itself. */
    val measureWebViewContentHeight: Int
        get() = measuredContentHeight

    fun setMeasureWebViewContentHeight(height: Int) {
        measuredContentHeight = height
    }

    /** Sizes the view to the content height that the page script measured. */
    fun setJsCallWebViewContentHeight(height: Int) {
        layoutParams?.let {
            it.height = height
            layoutParams = it
        }
    }

    val pageFinished: Boolean
        get() = progress == 100

    fun setFastBottomDetectionListener(listener: (() -> Unit)?) {
        fastBottomListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (restoring) restoring = false else savedScrollY = t
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (clampedY && scrollY > 0) {
            fastBottomListener?.invoke()
        }
    }
}
