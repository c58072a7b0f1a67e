/*
 * Holds an ItemForyouTopNewsBinding with a News click callback and an image-failure callback; it
 * binds nothing itself.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemForyouTopNewsBinding
import com.telrenia.android.localnews.model.News

class NewsCardViewHolder(
    val binding: ItemForyouTopNewsBinding,
    val onClickListener: Function3<View, News, ClickType, Unit>,
    val onFailLoadImage: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
}
