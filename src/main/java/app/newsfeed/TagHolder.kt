/*
 * Holds a follow item view with its click callback and the event string that TagClickAction logs
 * as the From value.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.FollowItemBinding

class TagHolder(
    val binding: FollowItemBinding,
    val onClickLister: (View, Any, ClickType) -> Unit,
    val event: String
) : RecyclerView.ViewHolder(binding.root) {

}
