package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.newsfeed.NewsBindingViewHolder

/**
 * Click listener whose action is chosen by [selector].
 */
class BottomSheetClickListener(@JvmField val target: RecyclerView.ViewHolder, @JvmField val selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // The SDK branches that call library internals are left out.
        when (selector) {
            else -> {
                val holder = target as NewsBindingViewHolder
                holder.onClickLister.invoke(view, view, ClickType.CLICK_BOTTOM)
            }
        }
    }
}
