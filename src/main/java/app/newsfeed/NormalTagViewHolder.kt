/*
 * Holds one row of the follow list and draws its followed state. NewsTagClickListener calls
 * setFollowed after it toggles a favorite.
 */
package app.newsfeed

import app.analytics.ClickType
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import app.databinding.FollowItemBinding

class NormalTagViewHolder(
    val binding: FollowItemBinding,
    val onClickLister :  (View, Any, ClickType) -> Unit,
    val event: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Followed and unfollowed rows differ in icon image and card background color, and the icon
     * tint is c5 in both. Each branch sets all three properties, so a recycled view never keeps
     * the previous row's look.
     */
    fun setFollowed(follow: Boolean) {
        if (follow) {
            binding.icon.setImageResource(R.drawable.icon_line_determine)
            binding.icon.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.c5))
            binding.card.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.c5_7))
        } else {
            binding.icon.setImageResource(R.drawable.icon_line_add)
            binding.icon.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.c5))
            binding.card.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.c2))
        }
    }
}
