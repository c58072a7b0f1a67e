/*
 * Holds the weather header binding and the click callback that ClickDispatcher invokes for kind 0;
 * isExpanded is a mutable flag starting false.
 */
package localnews.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsHeaderWeatherBinding

class HeaderViewHolder(
    val binding: NewsHeaderWeatherBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    var isExpanded = false
}
