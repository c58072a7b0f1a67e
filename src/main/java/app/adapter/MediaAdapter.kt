/*
 * Flattens media categories into one list: each group adds a header row and, while isGroupOpen
 * holds, one row per media. rowAt and childPosition convert between adapter positions and (group,
 * child) pairs by walking the groups in order, so they and getItemCount must agree on which groups
 * are open. Headers are TextViews built in code; media rows are MediaActionListener holders that
 * hand taps to MediaItemClickAction and MediaFollowAction. A follow change can be redrawn alone by
 * notifying a media row with a Boolean payload.
 */
package app.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSearchMediaBinding
import app.support.setOnSafeClickListener
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.CategoryMediaItem
import com.telrenia.android.localnews.model.NewsMedia

/**
 * The discovery list: each media category is a header row followed, while it is open, by one row
 * per media. onClick gets the tapped header (CategoryMediaItem) or media (NewsMedia); onFollow
 * gets a media whose follow button was tapped.
 */
class MediaAdapter(
    private val context: Context,
    private val onClick: (View, Any) -> Unit,
    private val onFollow: (View, NewsMedia, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning items notifies nothing by itself; row counts and positions read it afresh on every
     * call.
     */
    var items: List<CategoryMediaItem> = emptyList()

    /** Groups whose media rows may be listed; set for every group when a new list comes. */
    val expandableGroups = SparseBooleanArray()

    /** Number of groups. */
    fun groupCount(): Int = items.size

    /** Whether the media rows of the group are in the list. */
    fun isGroupOpen(group: Int): Boolean = expandableGroups.get(group) && items.getOrNull(group)?.isOpen == true

    /** Adapter position of a media of a group, null while the group is closed. */
    fun childPosition(group: Int, child: Int): Int? {
        if (!isGroupOpen(group)) return null
        var position = 0
        // Each earlier group takes its header plus its media when open. Example: group 0 open with
        // 3 media and group 1 closed give 4 + 1 = 5 rows before group 2, so child 0 of group 2 is
        // at 5 + 1 + 0 = 6.
        for (g in 0 until group) position += 1 + if (isGroupOpen(g)) items[g].medias.size else 0
        return position + 1 + child
    }

    /** (group, child) of a row; child -1 is the group's header. */
    private fun rowAt(position: Int): Pair<Int, Int> {
        // Walks the same row sizes as childPosition. Example with group 0 open over 3 media:
        // position 0 gives (0, -1), its header, and position 2 gives (0, 2 - 0 - 1) = (0, 1).
        var start = 0
        items.forEachIndexed { g, item ->
            val size = 1 + if (isGroupOpen(g)) item.medias.size else 0
            if (position < start + size) return Pair(g, position - start - 1)
            start += size
        }
        // Reached only for a position at or beyond getItemCount.
        return Pair(-1, -1)
    }

    /**
     * Counts rows exactly as rowAt walks them, so every position below this count maps to a real
     * group.
     */
    override fun getItemCount(): Int = items.indices.sumOf { 1 + if (isGroupOpen(it)) items[it].medias.size else 0 }

    /**
     * Headers are the rows whose child is -1, so any negative child means a category row.
     */
    override fun getItemViewType(position: Int): Int = if (rowAt(position).second < 0) TYPE_CATEGORY else TYPE_MEDIA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_CATEGORY) {
            val textView = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // 12 dp is converted to pixels for the screen density, e.g. 36 px at density 3.
                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
                setPadding(padding, padding, padding, padding)
            }
            return CategoryHolder(textView)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_media, parent, false)
        // The binding is built by hand from findViewById, and the item_search_media root must be a
        // LinearLayout for the cast.
        val binding = ItemSearchMediaBinding(
            view as LinearLayout,
            view.findViewById<ShapeableImageView>(R.id.iv_media_icon),
            view.findViewById<TextView>(R.id.tv_follow),
            view.findViewById<TextView>(R.id.tv_media)
        )
        return MediaActionListener(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (group, child) = rowAt(position)
        val item = items[group]
        if (holder is CategoryHolder) {
            // Each bind writes the header's current adapter position into the item, so the stored
            // value is only as current as the last bind.
            item.position = position
            holder.item = item
            holder.textView.text = item.name
        } else if (holder is MediaActionListener) {
            // child is the index within this group's medias, as rowAt computed it.
            val media = item.medias[child]
            holder.media = media
            holder.binding.tvMedia.text = media.mediaName
            Glide.with(holder.binding.ivMediaIcon).load(media.iconUrl).centerCrop()
                .placeholder(R.drawable.menu_icon_bg).into(holder.binding.ivMediaIcon)
            // follow equal to 1 means followed; any other value shows the Follow text.
            holder.updateFollowState(media.follow == 1)
        }
    }

    /** A Boolean payload carries only the new follow state of a media row. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the last payload counts: with payloads [true, false] the row shows not followed. An
        // empty list or a non-Boolean payload rebinds the whole row.
        val payload = payloads.lastOrNull()
        if (payload is Boolean && holder is MediaActionListener) {
            holder.updateFollowState(payload)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    inner class CategoryHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
        var item: CategoryMediaItem? = null

        init {
            // Set once at creation and reading item at tap time, so a rebind only has to update
            // item; before the first bind item is null and a tap does nothing.
            textView.setOnSafeClickListener { v -> item?.let { onClick(v, it) } }
        }
    }

    fun interface FollowHandler {
        fun follow(v: View, media: NewsMedia, fromDetail: Boolean)
    }

    inner class MediaActionListener(val binding: ItemSearchMediaBinding) : RecyclerView.ViewHolder(binding.root) {
        var media: NewsMedia? = null
        /**
         * Wraps the adapter's onFollow as a FollowHandler held by the holder.
         */
        val followHandler = FollowHandler { v, media, fromDetail -> onFollow(v, media, fromDetail) }

        init {
            // Both listeners read media when tapped, so they follow each rebind; the follow button
            // builds MediaFollowAction with fromDetail false.
            binding.root.setOnSafeClickListener { v -> media?.let { MediaItemClickAction(this, it)(v) } }
            binding.tvFollow.setOnSafeClickListener { v -> media?.let { MediaFollowAction(it, this, false)(v) } }
        }

        /**
         * this@MediaAdapter is needed to reach the adapter's onClick property, which this member
         * of the same name hides.
         */
        fun onClick(v: View, media: NewsMedia) = this@MediaAdapter.onClick(v, media)

        fun updateFollowState(followed: Boolean) {
            binding.tvFollow.isSelected = followed
            // Selected state and text change together, so the payload path and a full bind draw
            // the same button.
            binding.tvFollow.text = context.getString(if (followed) R.string.App_Following else R.string.App_Common_Follow)
        }
    }

    companion object {
        private const val TYPE_CATEGORY = 0
        private const val TYPE_MEDIA = 1
    }
}
