/*
 * Plain row holder that only exposes a LocalContentListBinding.
 */
package app.newsfeed

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LocalContentListBinding

class BindingViewHolder(val binding: LocalContentListBinding) : RecyclerView.ViewHolder(binding.root) {

}
