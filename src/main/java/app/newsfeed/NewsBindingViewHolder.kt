package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemNewsBaseBinding

class NewsBindingViewHolder(
    val binding: ItemNewsBaseBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
): RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Being a compile-time constant, this value can be used directly in when branches.
         */
        const val VIEW_TYPE = 0
    }
}
