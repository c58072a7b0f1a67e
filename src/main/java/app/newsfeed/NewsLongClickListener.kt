/*
 * Reports a long press on a news row to the holder's callback as LONG_CLICK_MENU.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

class NewsLongClickListener(
    private val holder: NewsViewHolder,
    private val news: News
): View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        holder.onClickLister.invoke(
            v,
            news,
            ClickType.LONG_CLICK_MENU
        )
        // Returning true consumes the long press, so no normal click fires after it.
        return true
    }

}
