package app.newsfeed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemShortsVideoBinding

/**
 * Row holding the horizontal short-video carousel; the adapters fill it on bind.
 */
class ShortsVideoViewHolder(
    val context: Context,
    val binding: ItemShortsVideoBinding,
    val onFailLoadImage: (View, Any, ClickType) -> Unit,
    val onClickListener: (View, Any, ClickType) -> Unit,
    val from: String,
) : RecyclerView.ViewHolder(binding.root) {
    val onClickLister get() = onClickListener
    val source get() = from
}
