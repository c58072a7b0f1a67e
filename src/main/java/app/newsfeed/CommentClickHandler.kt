/*
 * Forwards a click to the holder's clickListener with this news, tagged as a list comment click.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

class CommentClickHandler(
    val holder: PostViewHolder,
    val news: News,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        holder.clickListener.invoke(view, news, ClickType.CLICK_NEW_LIST_COMMENT)
    }
}
