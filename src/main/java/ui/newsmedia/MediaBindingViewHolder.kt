/*
 * A plain RecyclerView holder that exposes an ItemMediaBinding so adapters can reach the row's
 * views.
 */
package ui.newsmedia

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemMediaBinding

class MediaBindingViewHolder(val binding: ItemMediaBinding) : RecyclerView.ViewHolder(binding.root)
