package app.newsdetail

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsStyleNormalBinding
import app.support.setOnSafeClickListener
import com.bumptech.glide.Glide as ImageLoader
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import kotlin.Function3 as ClickHandler

class NewsItemViewHolder(
    val context: FragmentActivity,
    val binding: NewsStyleNormalBinding,
    val onClickListener: ClickHandler<View, Any, ClickType, Unit>,
    val onFailLoadImage: ClickHandler<View, Any, ClickType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // ImageLoader gets the application context, not the activity.
        ImageLoader.with(NewsApplication.INSTANCE)
    }

    fun bindNews(news: News, forceRefresh: Boolean) {
        binding.tvTitle.text = news.title
        binding.tvTime.text = news.getPublish(context)
        binding.root.setOnSafeClickListener(NewsReadClickListener(news, this, forceRefresh))
        // isRead is an Int flag: only 1 counts as read and gets colour t3; any other value gets
        // t1.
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
