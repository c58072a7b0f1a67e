/*
 * Holds a local-service item binding and the click callback that LocalServiceMoreClickAction
 * invokes with the item and CLICK_LOCAL_SERVICE_MORE.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemLocalServiceBinding

class ClickableBindingViewHolder(val binding: ItemLocalServiceBinding,
                                 val onClickListener: (View, Any, ClickType) -> Unit): RecyclerView.ViewHolder(binding.root)
