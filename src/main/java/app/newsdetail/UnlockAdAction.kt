/*
 * Reports a CLICK_UNLOCK_AD_NEWS_DETAIL click on the holder's readSourceView, with the news,
 * through the holder's click callback.
 */
package app.newsdetail

import app.analytics.ClickType
import com.telrenia.android.localnews.model.News

class UnlockAdAction(
    private val holder: NewsContentViewHolder,
    private val news: News
) : Function0<Unit> {

    override fun invoke() {
        holder.onClickLister(
            holder.binding.readSourceView,
            news,
            ClickType.CLICK_UNLOCK_AD_NEWS_DETAIL
        )
    }

}
