/*
 * Feeds a RecyclerView from a ListAdapter of SmallNews entries, in which news items and separator
 * lines get different rows. getItemViewType returns a layout resource id as the view type, and
 * onCreateViewHolder maps that id back to a holder. The news layout gets a NewsItemHolder wired to
 * the click and image-failure callbacks, and every other type gets a RootViewHolder. Only news
 * items are bound, so separators show no data, and recycled news holders release their images.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemHolderBinding
import app.databinding.NewsItemBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.SmallNews
import newslist.NewsItemHolder
import newslist.RootViewHolder

internal class SmallNewsListAdapter(
    private val context: FragmentActivity,
    private val onClickLister: ((View, Any, ClickType) -> Unit),
    private val onFailLoadImage: ((View, Any, ClickType) -> Unit)
) :
    ListAdapter<SmallNews, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * DiffUtil matches entries by equality and asks about contents only for pairs it has
         * already matched. For those pairs, news items defer to getContentSame and separators
         * compare their desc.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SmallNews> =
            object : DiffUtil.ItemCallback<SmallNews>() {
                override fun areItemsTheSame(
                    oldItem: SmallNews,
                    newItem: SmallNews
                ): Boolean =
                    oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: SmallNews,
                    newItem: SmallNews
                ): Boolean {
                    return if (oldItem is SmallNews.Item && newItem is SmallNews.Item) {
                        oldItem.news.getContentSame(newItem.news)
                    } else if (oldItem is SmallNews.Separator && newItem is SmallNews.Separator) {
                        oldItem.desc == newItem.desc
                    } else {
                        oldItem == newItem
                    }
                }
            }

    }

    /**
     * For example, a list [Item, Separator] yields the types item_news_stylel_normal and
     * item_news_line, and the second one falls to the else branch of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SmallNews.Item -> R.layout.item_news_stylel_normal
            is SmallNews.Separator -> {
                R.layout.item_news_line
            }

            null -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is SmallNews.Item -> {
                // This cast holds because an Item position always carries the news layout type,
                // which onCreateViewHolder turns into a NewsItemHolder.
                holder as NewsItemHolder
                holder.bind(item.news, true)
            }

            is SmallNews.Separator -> {

            }

            null -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_news_stylel_normal -> {
                val itemView = NewsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                NewsItemHolder(context, itemView, onClickLister, onFailLoadImage)
            }

            else -> {
                RootViewHolder(ItemHolderBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
        }
    }

    /**
     * The safe cast makes the unbind step a no-op for RootViewHolder rows.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? NewsItemHolder)?.unbindImages()
    }
}
