package app.newsfeed

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

/**
 * The comment action of a most-discussed row: passes the row's news on as a list-comment click.
 * Mark 0 is the only one the row sets.
 */
class NewsBannerHolderClick(
    private val holder: NewsItemHolder,
    private val news: News,
    private val mark: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onClickLister.invoke(view, news, ClickType.CLICK_NEW_LIST_COMMENT)
    }
}
