/*
 * Shows each LocalContentTag as a MaterialButton labelled with the tag name and tinted with its
 * color. Clicks go to TagClickAction, which reads the forYou flag through this adapter. The items
 * list is fixed at construction, and every view holder is a TagViewHolder.
 */
package app.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.LocalContentTag
import app.databinding.ItemLocalContentTagBinding
import app.support.setOnSafeClickListener
import java.util.Objects

class LocalContentTagAdapter(
    val items: List<LocalContentTag>,
    val forYou: Boolean = true,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as TagViewHolder
        val tag = items[position]
        holder.binding.mbTag.text = tag.name
        // Only a non-null, non-empty color is applied. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        tag.color.takeUnless { it.isNullOrEmpty() }?.also {
            holder.binding.mbTag.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(tag.color))
        }
        holder.binding.mbTag.setOnSafeClickListener(TagClickAction(this, tag, holder))

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(
            parent.context
        ).inflate(R.layout.item_local_content_tag, parent, false)
        Objects.requireNonNull(view, "rootView")
        // The layout root must itself be the MaterialButton, which serves as both the root and
        // mbTag of the binding.
        val button = view as MaterialButton
        val binding = ItemLocalContentTagBinding(button, button)
        return TagViewHolder(binding)
    }

    inner class TagViewHolder(val binding: ItemLocalContentTagBinding) :
        RecyclerView.ViewHolder(binding.root)
}
