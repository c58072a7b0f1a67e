/*
 * Hosts the nested related-news list and reports which rows are fully on screen. A scroll
 * listener, added once at construction, calls reportVisibleNews each time scrolling settles. That
 * method walks the visible positions, keeps rows whose whole area is visible, and posts a show
 * event for each NewsListViewHolder's news.
 */
package app.newsdetail

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.RelateNews2Binding
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent

/**
 * 根据新闻列表滚动情况统计新闻展示情况
 */
class ScrollTrackViewHolder(
    val context: FragmentActivity,
    val binding: RelateNews2Binding,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>,
    val onClickListener: Function3<View, Any, ClickType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only the settled state triggers a report, so a fling reports once at its end
                    // rather than on every frame. The same rows are reported again after each
                    // later settle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportVisibleNews()
                    }
                }
            })
    }

    fun reportVisibleNews() {
        val newsList = binding.recyclerView
        val layoutManager = newsList.getLayoutManager()
        // Any other layout manager reports nothing.
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            for (item in firstVisibleItemPosition..lastVisibleItemPosition) {
                val childView = layoutManager.findViewByPosition(item)
                if (childView != null) {
                    // A holder is needed to reach the row's news.
                    val childViewHolder = newsList.findViewHolderForAdapterPosition(item)
                    if (childViewHolder != null) {
                        val rect = Rect()
                        // True only when the globally visible rectangle matches the full size. For
                        // example, a row 300 px tall with 200 px on screen gives a 200 px rect and
                        // is skipped.
                        val visibility =
                            childView.getGlobalVisibleRect(rect) && childView.width == rect.right - rect.left && childView.height == rect.bottom - rect.top
                        if (visibility) {
                            // Only related-news holders carry news, and any other holder type adds
                            // nothing.
                            val visibleNews: List<News?> = when (childViewHolder) {
                                is NewsListViewHolder ->
                                    listOf(childViewHolder.news)
                                else -> emptyList<News?>()
                            }
                            visibleNews.forEach {
                                it?.let {
                                    // Events are posted to the list's message queue rather than
                                    // sent inside the scroll callback.
                                    newsList.post {
                                        RecommendModuleActionEvent.onEvent(
                                            "Detail",
                                            "relate_news",
                                            "show",
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
