/*
 * Shows related news in the detail screen using the feed's small news layout. The same root view
 * is rebound as SmallNewsBinding for the base holder. After the base bind, the root click listener
 * is set so that taps report DETAIL_CLICK_NEWS.
 */
package app.newsdetail

import android.content.Context
import android.view.View
import app.analytics.ClickType
import app.databinding.NewsSmallBinding
import app.databinding.SmallNewsBinding
import app.newsfeed.NewsSmallStyleViewHolder
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.News

class NewsDetailSmallViewHolder(
    context: Context,
    binding: NewsSmallBinding,
    private val onClickLister: (View, Any, ClickType) -> Unit,
    onFailLoadImage: (View, Any, ClickType) -> Unit
) : NewsSmallStyleViewHolder(context, SmallNewsBinding.bind(binding.root), onClickLister, onFailLoadImage) {

    override fun bind(news: News, debugInfo: String?, source: String?) {
        // super.bind runs first, so the root click listener set afterwards replaces any that the
        // base class set on the root.
        super.bind(news, debugInfo, source)
        binding.root.setOnSafeClickListener {
            onClickLister(it, news, ClickType.DETAIL_CLICK_NEWS)
        }
    }

}
