/*
 * Wraps a divider binding's root view as a RecyclerView row with no extra state.
 */
package notice

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNoticeDividerBinding

class SimpleViewHolder(binding: ItemNoticeDividerBinding) : RecyclerView.ViewHolder(binding.root)
