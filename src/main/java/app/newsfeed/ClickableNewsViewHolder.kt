/*
 * Holds a for-you location item binding together with a click callback that takes the clicked
 * view, a payload and a ClickType.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemForyouLocationBinding

class ClickableNewsViewHolder(val binding: ItemForyouLocationBinding,
                              val onClickLister: (View, Any, ClickType) -> Unit): RecyclerView.ViewHolder(binding.root)
