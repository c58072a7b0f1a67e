/*
 * Opens CommentListActivity for the view's news, but only when that news has hotCommentFromJson;
 * otherwise the click does nothing.
 */
package app.image.transform

import android.content.Context
import android.view.View
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.widget.NewsHotCommentView

class HotCommentOpenListener(private val view: NewsHotCommentView, private val context: Context) :
        Function1<View, Unit> {
    override fun invoke(v: View) {
        view.news?.hotCommentFromJson?.let {
            view.news?.apply {
                CommentListActivity.start(
                        context, objType, newsId, !view.expanded
                )
            }
        }
    }
}
