/*
 * Row holder that pairs an ItemForyouLableBinding with a click callback taking the view, item and
 * ClickType.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemForyouLableBinding

class ClickableHolder(val binding: ItemForyouLableBinding, val onClickLister: (View, Any, ClickType) -> Unit) : RecyclerView.ViewHolder(binding.root)
