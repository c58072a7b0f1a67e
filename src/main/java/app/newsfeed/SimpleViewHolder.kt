/*
 * Holds a section header row's binding with no behaviour of its own.
 */
package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSectionHeaderBinding

class SimpleViewHolder(val binding: ItemSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
