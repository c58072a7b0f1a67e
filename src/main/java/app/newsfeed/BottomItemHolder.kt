/*
 * Holds a bottom item view and keeps the shared click callback, but binds nothing itself.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemBottomCommonBinding

class BottomItemHolder(
    binding: ItemBottomCommonBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

}
