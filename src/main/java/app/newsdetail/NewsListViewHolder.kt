package app.newsdetail

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemNewsBinding4
import com.telrenia.android.localnews.model.News
import kotlin.Function3 as ClickHandler

/**
 * 相关新闻
 */
class NewsListViewHolder(
    val context: FragmentActivity,
    val binding: ItemNewsBinding4,
    val onFailLoadImage: ClickHandler<View, Any, ClickType, Unit>,
    onClickListener: ClickHandler<View, Any, ClickType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Stays null until assigned; ScrollTrackViewHolder reports only non-null news.
     */
    var news: News? = null
    /**
     * Public so RelatedNewsClickListener can forward clicks through it.
     */
    val onClickListener = onClickListener

}
