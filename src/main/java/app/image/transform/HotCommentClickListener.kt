/*
 * Forwards the click to the NewsHotCommentView's clickListener and does nothing when that listener
 * is null.
 */
package app.image.transform

import android.view.View
import com.telrenia.android.localnews.widget.NewsHotCommentView

class HotCommentClickListener(private val view: NewsHotCommentView) : Function1<View, Unit> {
    override fun invoke(v: View) {
        view.clickListener?.invoke(v)
    }
}
