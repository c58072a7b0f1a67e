/*
 * Ad listener that opens the next detail screen for the tapped item once an ad finishes with a
 * false result, choosing the route by action type. When the ad is shown it sets which resume
 * action the fragment takes. A shared BooleanRef lets the finish handling run at most once across
 * every listener holding it.
 */
package app.newsdetail2

import ad.AdListener
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import kotlin.jvm.internal.Ref

class NewsAdCallback(
    private val hasDealAd: Ref.BooleanRef,
    private val actionType: Int,
    private val fragment: NewsDetailFragment<*>,
    private val newsItem: Any,
) : AdListener {
    override fun onAdShow(adValue: Int, priceMicros: Double) {
        // Type 56 is the related-news route and gives resume action 3; every other type gives 1.
        fragment.lastResumeAction = if (actionType == 56) 3 else 1
    }

    override fun onAdFinished(adValue: Boolean) {
        // Checked first, so a repeated finish callback for the same ref does nothing.
        if (hasDealAd.element) return
        if (adValue.not()) {
            // action type 72 opens the detail page tagged as comics
            if (actionType == 56) {
                // newsItem must be a News; any other type makes this cast throw.
                newsItem.let { it as News }
                    .let { NewsDetailNavigator.openRelated(fragment.requireActivity(), it) }
            } else if (actionType == 72) {
                newsItem.let { it as News }
                    .let {
                        // Passes on the fragment's source type, search key, paging parameters and
                        // category; a missing current news id is sent as 0.
                        NewsDetailNavigator.openNewsDetail(
                            fragment.requireActivity(),
                            it,
                            fragment.newsFromType,
                            fragment.newsSearchKey,
                            fragment.loadParam,
                            fragment.news?.newsId ?: 0L,
                            fragment.categoryId,
                            forceType = "comics",
                        )
                    }
            } else {
                newsItem.let { it as News }
                    .let {
                        NewsDetailNavigator.openDetail(
                            fragment.requireActivity(),
                            it,
                            fragment.newsFromType,
                            fragment.newsSearchKey,
                            fragment.loadParam,
                            fragment.news?.newsId ?: 0L,
                            fragment.categoryId
                        )
                    }
            }
        }
        // Set even when adValue is true, so no later finish through this ref can start navigation.
        hasDealAd.element = true
    }

    override fun onAdPrepared() {
    }

    override fun onAdClick(adValue: Int, priceMicros: Double) {
    }

    override fun onAdReward(info: OptAdInfo?, rewardType: Int) {
    }
}
