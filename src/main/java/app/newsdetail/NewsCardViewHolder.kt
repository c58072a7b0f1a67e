/*
 * Reuses the compact news-feed row for a news card inside the detail page. The same root view is
 * bound again through the style binding so the parent class fills the shared parts, and
 * detail-only behaviour is layered on top.
 */
package app.newsdetail

import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.core.view.isVisible
import app.analytics.ClickType
import app.databinding.NewsCompactBinding
import app.databinding.NewsStyleCompactBinding
import app.newsfeed.NewsCompactStyleViewHolder
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.News

class NewsCardViewHolder(
    context: Context,
    val detailBinding: NewsCompactBinding,
    val onClickListener: Function3<View, Any, ClickType, Unit>,
    onFailLoadImage: Function3<View, Any, ClickType, Unit>,
) : NewsCompactStyleViewHolder(
    context,
    NewsStyleCompactBinding.bind(detailBinding.root),
    onClickListener,
    onFailLoadImage,
) {

    override fun bind5(
        news: News, source: String?, newsCategoryBean: String?,
    ) {
        // The parent binds the shared fields first, and the lines after it override click handling
        // and visibility for detail mode.
        super.bind5(news, source, newsCategoryBean)
        val binding = detailBinding
        binding.newsView.inDetail = true
        binding.root.setOnSafeClickListener {
            onClickListener.invoke(it, news, ClickType.DETAIL_CLICK_NEWS)
        }
        binding.tvContent.isVisible = false
        binding.newsContent.originalText = SpannableString(news.content)
        // Discussion posts hide the body text.
        binding.newsContent.isVisible = !news.isNewsPostDiscuss
        // Only type "historyToday" shows the extra view, and the else branch hides it again
        // because a recycled holder may still show it.
        if (news.type == "historyToday") {
            binding.historyTodayView.isVisible = true
            binding.historyTodayView.setNewsInfo(news)
        } else {
            binding.historyTodayView.isVisible = false
        }
    }
}
