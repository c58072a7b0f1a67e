/*
 * Holds a small-news item binding with its Context, an image-failure callback, a click callback
 * and a from string tag.
 */
package app.newsfeed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemSmallNewsBinding

class SmallNewsViewHolder(
    val context: Context,
    val binding: ItemSmallNewsBinding,
    val onFailLoadImage: (View, Any, ClickType) -> Unit,
    val onClickLister: (View, Any, ClickType) -> Unit,
    val from: String
) : RecyclerView.ViewHolder(binding.root) {

}
