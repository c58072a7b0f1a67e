/*
 * Holds a related-news row. The news field is set from outside and read by ScrollTrackViewHolder
 * for show reports, and RelatedNewsClickListener uses onClickListener.
 */
package app.newsdetail

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemRelateNewsBinding
import com.telrenia.android.localnews.model.News

/**
 * 相关新闻
 */
class NewsListViewHolder(
    val context: FragmentActivity,
    val binding: ItemRelateNewsBinding,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>,
    onClickListener: Function3<View, Any, ClickType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Stays null until assigned, and a null value is skipped when reporting.
     */
    var news: News? = null
    val onClickListener = onClickListener

}
