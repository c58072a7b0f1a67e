/*
 * Holds a follow-page item's binding and the callback that FollowClickListener invokes. As in
 * DiscoverViewHolder, the screen width is captured once at construction.
 */
package app.follow

import app.analytics.ClickType
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.NewsApplication
import app.databinding.FollowPageItemBinding
import app.support.getScreenSize

class FollowPageViewHolder(
    val binding: FollowPageItemBinding,
    val onClickListener: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val screenWidth = getScreenSize(NewsApplication.INSTANCE).x
}
