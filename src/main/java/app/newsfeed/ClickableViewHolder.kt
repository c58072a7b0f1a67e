package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemBinding
import kotlin.Function3 as ClickHandler

/**
 * Carries the handler that label clicks invoke with a ClickType.
 */
class ClickableViewHolder(
    val binding: ItemBinding,
    val onClickLister: ClickHandler<View, Any, ClickType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
}
