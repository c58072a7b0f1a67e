/*
 * Holds the bottom "more" item binding and its click callback, and exposes VIEW_TYPE 0 as a
 * compile-time view-type constant.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemBottomMoreBinding

class NewsBindingViewHolder(
    val binding: ItemBottomMoreBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
): RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
