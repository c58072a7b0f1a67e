/*
 * RecyclerView holder that keeps a ListItemBinding and uses its root as the item view.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView

import databinding.ListItemBinding

class BindingViewHolder(val binding:ListItemBinding):RecyclerView.ViewHolder(binding.root)
