package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLocalContentListBinding

/**
 * The horizontal list of local content tags.
 */
class ElectionContentViewHolder(val binding: ItemLocalContentListBinding) : RecyclerView.ViewHolder(binding.root)
