/*
 * Header row that shows news in a horizontal list. setNewsList rebuilds the list's layout, spacing
 * and adapter, and replaces the adapter's items whenever a non-null list differs from the stored
 * one or night mode is on.
 */
package app.newsfeed

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NewsListAdapter
import app.analytics.ClickType
import app.databinding.HeaderForyouBinding
import app.image.transform.EdgeSpacingItemDecoration
import app.support.dpToPx
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News

class NewsListHolder(val binding: HeaderForyouBinding, val onClickLister: (View, Any, ClickType) -> Unit, val onFailLoadImage: (View, Any, ClickType) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    private val itemDecoration = EdgeSpacingItemDecoration(13.dpToPx().toInt(), 13.dpToPx().toInt())
    /**
     * There is one adapter per holder, reused across calls; only its items are swapped.
     */
    private val adapter: NewsListAdapter = NewsListAdapter(onClickLister, onFailLoadImage)
    var newsList: List<News>? = null
    /** 0 while the header shows its list as the top news. */
    var showType = 0

    @SuppressLint("NotifyDataSetChanged")
    fun setNewsList(isNightMode: Boolean, news: List<News>?) {
        if (news != null) {
            // Night mode forces a rebuild even for an equal list; a null list, or an equal list in
            // day mode, leaves the row as it is.
            if (newsList != news || isNightMode) {
                newsList = news
                binding.recyclerView.apply {
                    tag = "swipe_ignore_hot_detail_header_tag"
                    // Removing the decoration before adding it keeps a single copy across repeated
                    // calls.
                    removeItemDecoration(itemDecoration)
                    addItemDecoration(itemDecoration)
                    layoutManager = LinearLayoutManager(NewsApplication.INSTANCE, LinearLayoutManager.HORIZONTAL, false)
                    adapter = this@NewsListHolder.adapter
                }
                adapter.apply {
                    // Inside apply, newsList refers to the adapter's own list, not the holder's
                    // field.
                    newsList.clear()
                    newsList.addAll(news)
                    notifyDataSetChanged()
                }
                return
            }
        }
    }
}
