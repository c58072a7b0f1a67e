/*
 * Holds an image-news item binding, its Context, an image-failure callback, a click callback and a
 * from tag that VideoClickAction matches against "ForYou", "NewsDetail" or "Local" to pick its
 * analytics event.
 */
package app.newsfeed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemImageNewsBinding

class ImageNewsViewHolder(val context: Context,
                          val binding: ItemImageNewsBinding,
                          val onFailLoadImage: (View, Any, ClickType) -> Unit,
                          val onClickLister: (View, Any, ClickType) -> Unit,
                          val from: String): RecyclerView.ViewHolder(binding.root){}
