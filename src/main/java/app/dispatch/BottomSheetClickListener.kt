package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.newsfeed.NewsBindingViewHolder
import java.util.Objects

/**
 * Click listener whose action is chosen by [selector].
 */
class BottomSheetClickListener(@JvmField val target: RecyclerView.ViewHolder, @JvmField val selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            0 -> {
                val holder = target as androidx.media3.ui.c_2.f_2
                val outer = holder.`this$0`
                // Positions 0 and 1 call e with z or B, and S must be non-null there or
                // requireNonNull throws. Any other position, including -1 while the holder is
                // unbound, dismisses D.
                when (holder.getBindingAdapterPosition()) {
                    0 -> outer.e(outer.z, Objects.requireNonNull(outer.S))
                    1 -> outer.e(outer.B, Objects.requireNonNull(outer.S))
                    else -> outer.D.dismiss()
                }
            }
            else -> {
                val holder = target as NewsBindingViewHolder
                holder.onClickLister.invoke(view, view, ClickType.CLICK_BOTTOM)
            }
        }
    }
}
