/*
 * Lists label strings as tappable chips, building each row's ItemBinding by hand and reporting
 * taps through the holder's onClickLister.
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
import app.support.setOnSafeClickListener

/**
 * The For You label row: one item_tag chip per label; a tap reports the label as CLICK_LABEL.
 */
class LabelAdapter(
    val labels: List<String>,
    val onClickListener: (View, Any, ClickType) -> Unit
) : RecyclerView.Adapter<ClickableViewHolder>() {

    override fun getItemCount(): Int = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickableViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false)
        // A missing tag_name child throws NullPointerException naming the resource, so a broken
        // layout fails when the row is created rather than at bind.
        val tagName = ViewBindings.findChildViewById<TextView>(view, R.id.tag_name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tag_name))
        // The item_tag root must be a MaterialCardView or this cast throws ClassCastException.
        return ClickableViewHolder(ItemBinding(view as MaterialCardView, tagName), onClickListener)
    }

    override fun onBindViewHolder(holder: ClickableViewHolder, position: Int) {
        val label = labels[position]
        holder.binding.tagName.text = label
        // The label is captured per bind, so a recycled chip reports its current label, not an
        // earlier one.
        holder.binding.root.setOnSafeClickListener { holder.onClickLister.invoke(it, label, ClickType.CLICK_LABEL) }
    }
}
