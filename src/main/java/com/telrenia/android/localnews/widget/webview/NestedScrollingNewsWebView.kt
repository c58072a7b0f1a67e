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

    val pageFinished: Boolean
        get() = progress == 100

    fun setFastBottomDetectionListener(listener: (() -> Unit)?) {
        fastBottomListener = listener
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (clampedY && scrollY > 0) {
            fastBottomListener?.invoke()
        }
    }
}
