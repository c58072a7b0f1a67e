/*
 * Reuses the feed item binding for the news detail header. It then shows the body fully expanded
 * with the full content text, and a click on the row reports DETAIL_CLICK_NEWS.
 */
package app.newsdetail

import android.content.Context
import android.text.SpannableString
import android.view.View
import app.analytics.ClickType
import app.databinding.ItemNewsBinding
import app.databinding.NewsDetailStyleBindingView
import app.newsfeed.NewsItemViewHolder
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.News

class NewsDetailHeaderViewHolder(
    private val context: Context,
    private val binding: NewsDetailStyleBindingView,
    private val onClickLister: (View, Any, ClickType) -> Unit,
    private val onFailLoadImage: (View, Any, ClickType) -> Unit
) : NewsItemViewHolder(context, ItemNewsBinding.bind(binding.root), onClickLister, onFailLoadImage) {
    override fun bind(news: News, fromChannel: String?, newsCategoryId: String?) {
        // The feed binding runs first. The settings below are applied on top of it, because both
        // bindings wrap the same binding.root.
        super.bind(news, fromChannel, newsCategoryId)
        binding.newsBody.isExpanded = true
        binding.root.setOnSafeClickListener {
            onClickLister(it, news, ClickType.DETAIL_CLICK_NEWS)
        }
        binding.contentText.setOriginalText(SpannableString(news.content))
        // The history panel is shown only for type "historyToday" and hidden otherwise, so a
        // reused holder never keeps it.
        if (news.type == "historyToday") {
            binding.historyTodayView.visibility = View.VISIBLE
            binding.historyTodayView.setNewsInfo(news)
        } else {
            binding.historyTodayView.visibility = View.GONE
        }
    }
}
