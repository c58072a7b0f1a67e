/*
 * Handles a click in one of two ways chosen by flag. Flag 0 treats the holder as a
 * ClickableNewsViewHolder and reports the item as a ForyouLocationItem with CLICK_LOCATION_NO. Any
 * other flag treats the holder as an ImageNewsViewHolder and reports the item as News with
 * CLICK_SOURCE. Unlike NewsClickListener2, it takes the holder first and never changes read state.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.feed.adapter.ImageNewsViewHolder
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel

class SourceClickListener(
    private val whichHolder: RecyclerView.ViewHolder,
    private val item: Any,
    private val flag: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A holder or item of the wrong type for the flag fails at the cast with
        // ClassCastException.
        when (flag) {
            0 -> {
                val holder = whichHolder as ClickableNewsViewHolder
                holder.onClickLister.invoke(
                    v,
                    item as NewsModel.ForyouLocationItem,
                    ClickType.CLICK_LOCATION_NO
                )
            }

            else -> {
                val holder = whichHolder as ImageNewsViewHolder
                val news = item as News
                holder.onClickLister.invoke(
                    v,
                    news,
                    ClickType.CLICK_SOURCE
                )
            }
        }
    }
}
