package detail

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsItem3Binding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News

/** A recommended news row under the detail body. */
class RecommendNewsViewHolder(
    val activity: FragmentActivity,
    val binding: NewsItem3Binding,
    val onClickLister: (View, Any, ClickType) -> Unit,
    val onFailLoadImage: (View, Any, ClickType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /** Read news (isRead 1) get title colour t3, others t1; hideLine hides the divider under the row. */
    var news: News? = null

    fun bindStatus(news: News, hideLine: Boolean) {
        this.news = news
        binding.newsTitle.setTextColor(ContextCompat.getColor(activity, if (news.isRead == 1) R.color.t3 else R.color.t1))
        binding.line.visibility = if (hideLine) View.GONE else View.VISIBLE
    }
}
