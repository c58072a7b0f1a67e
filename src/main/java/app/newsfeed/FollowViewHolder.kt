/*
 * Holds the views of a follow-button row and switches its look between followed and not followed.
 * The click callback and the event label are kept for listeners such as MediaFollowClickListener
 * and TagFollowClickListener, which log with event, call setFollowed and forward the click through
 * onClickLister.
 */
package app.newsfeed

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.FollowItemBinding
import com.localnews.android.telrenia.kr.R

class FollowViewHolder(val binding: FollowItemBinding, val onClickLister: Function3<View, Any, ClickType, Unit>, val event: String)
    : RecyclerView.ViewHolder(binding.root) {
    /**
     * Only the icon and the card colour change. The icon tint is c5 in both states, so the
     * check-versus-add icon and the card background (c5_7 versus c2) carry the whole difference.
     */
    fun setFollowed(followed: Boolean) {
        if (followed) {
            binding.ivFollow.setImageResource(R.drawable.icon_line_determine)
            binding.ivFollow.setColorFilter(
                ContextCompat.getColor(binding.root.context, R.color.c5)
            )
            binding.cardFollow.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.c5_7))
        } else {
            binding.ivFollow.setImageResource(R.drawable.icon_line_add)
            binding.ivFollow.setColorFilter(
                ContextCompat.getColor(binding.root.context, R.color.c5)
            )
            binding.cardFollow.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.c2))
        }
    }
}
