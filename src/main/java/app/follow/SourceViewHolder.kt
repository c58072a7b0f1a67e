/*
 * Holds a followed-media header binding and its click callback. item starts null in each new
 * holder until something assigns it.
 */
package app.follow

import app.adapter.FollowMediaAdapter
import app.analytics.ClickType
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemFollowMediasHeaderBinding

class SourceViewHolder(
    val binding: ItemFollowMediasHeaderBinding,
    val onClickListener: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    var item: FollowMediaAdapter? = null
}
