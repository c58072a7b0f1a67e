/*
 * A RecyclerView holder that wraps an ItemHolderBinding root and binds no data.
 */
package newslist

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemHolderBinding

class RootViewHolder(binding: ItemHolderBinding) : RecyclerView.ViewHolder(binding.root)
