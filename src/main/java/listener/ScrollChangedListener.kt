package listener

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView

/** Loads the first paragraph's ad once its container is scrolled into view; bounds is reused on every scroll. */
class ScrollChangedListener(
    private val view: NewsCommonFirstParagraphView,
    private val bounds: Rect
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        if (view.binding.layoutAd.getLocalVisibleRect(bounds)) {
            view.loadAd()
        }
    }
}
