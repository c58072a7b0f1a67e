/*
 * Binds a plain news row in the detail list: title, publish time, a click listener and a title
 * colour that marks read items. NewsReadClickListener calls bindNews again after marking the news
 * read, so the same method both draws the row and refreshes it.
 */
package app.newsdetail

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsStyleNormalBinding
import app.support.setOnSafeClickListener
import com.bumptech.glide.Glide
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News

class NewsItemViewHolder(
    val context: FragmentActivity,
    val binding: NewsStyleNormalBinding,
    val onClickListener: Function3<View, Any, ClickType, Unit>,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Glide gets the application context, not the activity.
        Glide.with(NewsApplication.INSTANCE)
    }

    fun bindNews(news: News, forceRefresh: Boolean) {
        binding.tvTitle.text = news.title
        binding.tvTime.text = news.getPublish(context)
        // A new listener is attached on every bind so that it captures the current news and
        // forceRefresh.
        binding.root.setOnSafeClickListener(NewsReadClickListener(news, this, forceRefresh))
        // isRead equal to 1 selects colour t3, and any other value uses t1.
        if (news.isRead == 1) {
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(context, R.color.t3)
            )
        } else {
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(context, R.color.t1)
            )
        }
    }
}
