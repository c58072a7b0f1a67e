/*
 * Click handler that opens NewsLinkActivity for the news item's videoId, ignoring which view was
 * clicked.
 */
package app.newsdetail

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity

class LinkClickAction(private val holder: ParagraphViewHolder, private val news: News) : (View) -> Unit  {
    override fun invoke(view: View) {
        NewsLinkActivity.startVideo(holder.activity, news.videoId)
    }
}
