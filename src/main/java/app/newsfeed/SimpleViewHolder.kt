package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A plain holder with no click handling that only keeps its binding.
 */
class SimpleViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
