/*
 * Click listener that calls the holder's onClickLister with the view, the news or else
 * info.keywordList or "", and CLICK_FORYOU_TIME_TRENDS.
 */
package news.ui

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo

internal fun TimeTrendingClickListener(
    fragment: BoundClickItemViewHolder,
    news: News?,
    info: TimeTrendingNewsInfo
): View.OnClickListener = View.OnClickListener {
    fragment.onClickLister.invoke(it,
        news ?: (info.keywordList ?: ""),
        ClickType.CLICK_FORYOU_TIME_TRENDS
    )
}
