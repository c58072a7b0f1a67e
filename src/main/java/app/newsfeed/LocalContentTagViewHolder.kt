package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLocalContentTagInfoBinding

/**
 * One local content tag with its description.
 */
class LocalContentTagViewHolder(val binding: ItemLocalContentTagInfoBinding) : RecyclerView.ViewHolder(binding.root)
