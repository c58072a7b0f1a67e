/*
 * Wraps an ItemBinding row together with a view, item and click-type callback that handlers such
 * as LabelClickLambda invoke.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemBinding

class ClickableViewHolder(
    val binding: ItemBinding,
    val onClickLister: Function3<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
}
