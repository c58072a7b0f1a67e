/*
 * Feeds a RecyclerView a mixed list of followed-media rows and category headings held in items. A
 * row's class picks its view type: media rows get a FollowMediaViewHolder inflated from the item
 * layout, and headings get a plain full-width TextView. Clicks on a media row or on its follow
 * button reach onClickListener with OPEN_MEDIA or FOLLOW.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemFollowMediaBinding
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.FollowedMediaRow
import ui.newsmedia.FollowMediaViewHolder

/**
 * Followed media grouped under their top category headers. A "changeFollow" payload rebinds only
 * the follow label of a media row.
 */
class FollowedMediaAdapter(
    private val context: Context,
    private val onClickListener: (View, NewsMedia, ClickType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; positions index straight into it, so any change needs the matching
     * notify call on the adapter.
     */
    val items = ArrayList<FollowedMediaRow>()

    private class CategoryViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun getItemCount(): Int = items.size

    /**
     * MediaItem rows use the holder's own view type, and any other row is treated as a category
     * heading.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is FollowedMediaRow.MediaItem) FollowMediaViewHolder.VIEW_TYPE else VIEW_TYPE_CATEGORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FollowMediaViewHolder.VIEW_TYPE) {
            val binding = ItemFollowMediaBinding.inflate(LayoutInflater.from(context), parent, false)
            return FollowMediaViewHolder(context, binding, onClickListener)
        }
        // Headings are unstyled TextViews; their layout params are set here because the view is
        // not inflated against the parent.
        val title = TextView(context)
        title.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return CategoryViewHolder(title)
    }

    /**
     * A payload list containing changeFollow on a media row calls bindFollow alone. An empty list,
     * or a heading row, falls through to the full bind below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        if (holder is FollowMediaViewHolder && item is FollowedMediaRow.MediaItem && payloads.contains("changeFollow")) {
            holder.bindFollow(item.newsMedia)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the holder does not match the row's kind, the row is skipped and the view keeps
        // whatever it showed before.
        when (val item = items[position]) {
            is FollowedMediaRow.MediaItem -> if (holder is FollowMediaViewHolder) {
                val media = item.newsMedia
                holder.binding.sourceName.text = media.mediaName
                // The icon shows the first character of the name, so "Daily" gives "D"; a null
                // name sets null text, leaving the icon blank.
                holder.binding.sourceIcon.text = media.mediaName?.take(1)
                holder.bindFollow(media)
                // Listeners are replaced on every bind so that a recycled holder reports the media
                // it now shows.
                holder.binding.actionFollow.setOnSafeClickListener {
                    onClickListener(it, media, ClickType.FOLLOW)
                }
                holder.binding.root.setOnSafeClickListener {
                    onClickListener(it, media, ClickType.OPEN_MEDIA)
                }
            }
            is FollowedMediaRow.MediaCategory -> (holder as? CategoryViewHolder)?.title?.text = item.name
        }
    }

    companion object {
        /**
         * This must differ from FollowMediaViewHolder.VIEW_TYPE, or headings would be created as
         * media holders.
         */
        private const val VIEW_TYPE_CATEGORY = 1
    }
}
