/*
 * Shows FeedTag labels as cards from item_tag and copies the given tags into its own list at
 * construction. Each bound card shows text chosen by tag subtype and gets a LabelClickLambda
 * through setOnSafeClickListener. getItemViewType sorts tags into four view types, but
 * onCreateViewHolder builds the same ClickableViewHolder for every type.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.card.MaterialCardView
import com.localnews.android.telrenia.kr.R

import app.analytics.ClickType
import app.databinding.ItemBinding
import app.newsfeed.ClickableViewHolder
import app.newsfeed.LabelClickLambda
import app.support.setOnSafeClickListener

class TagLabelAdapter(
    tags: List<FeedTag>,
    onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val tags: ArrayList<FeedTag> = arrayListOf()
    val onClickListener = onClickLister

    /**
     * The constructor list is copied, so later changes to the caller's list are not seen; updates
     * go through this adapter's tags list.
     */
    init {
        this@TagLabelAdapter.tags.clear()
        this@TagLabelAdapter.tags.addAll(tags)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound; onCreateViewHolder only creates
        // ClickableViewHolder.
        if (holder is ClickableViewHolder) {
            val bean = tags[position]
            // Normal and category tags show their tag string, and area tags show their keyword's
            // display name. Any other subtype, such as MediaTag, gets an empty label.
            val text = when (bean) {
                is FeedTag.NormalTag -> bean.tag
                is FeedTag.AreaTag -> bean.keyWord.getShowName()
                is FeedTag.CategoryTag -> bean.tag
                else -> ""
            }
            holder.binding.tagName.text = text
            holder.binding.root.setOnSafeClickListener(LabelClickLambda(holder, bean))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)
        // id of the first required child view that is missing from the layout
        var missingId = R.id.tag_name
        val tagName = ViewBindings.findChildViewById<TextView>(view, R.id.tag_name)
        if (tagName != null) {
            missingId = R.id.tag_prefix
            // the prefix view is not kept, but the layout must contain it
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tag_prefix) != null) {
                // The root must be a MaterialCardView, or the cast throws ClassCastException.
                val binding = ItemBinding(view as MaterialCardView, tagName)
                return ClickableViewHolder(binding, onClickListener)
            }
        }
        // getResourceName gives the package-qualified id name, so the message points to the first
        // view found missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Mapping is by subtype: AreaTag 1, CategoryTag 2, MediaTag 3, and NormalTag or any other
     * subtype 0. onCreateViewHolder ignores the value and inflates the same layout for each.
     */
    override fun getItemViewType(position: Int): Int = when (tags[position]) {
        is FeedTag.AreaTag -> 1
        is FeedTag.CategoryTag -> 2
        is FeedTag.MediaTag -> 3
        else -> 0
    }

    override fun getItemCount(): Int = tags.size
}
