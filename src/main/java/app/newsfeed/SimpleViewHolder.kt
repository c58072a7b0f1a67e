package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSimpleBinding

/**
 * A plain holder with no click handling that only keeps its binding.
 */
class SimpleViewHolder(val binding: ItemSimpleBinding) : RecyclerView.ViewHolder(binding.root)
