package newsdetail

import ad.AdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlin.jvm.internal.Ref

/**
 * Opens the source page after the read-original ad. A shown ad leaves the page to onResume
 * (action 0); when no ad was shown the page opens at once. hasDealAd lets only the first close act.
 */
class ReadOriginalAdCallback(
    private val hasDealAd: Ref.BooleanRef,
    private val fragment: NewsDetailFragment<*>,
) : AdListener {
    override fun onAdShow(platformId: Int, ecpm: Double) {
        fragment.lastResumeAction = 0
    }

    override fun onAdFinished(canSkip: Boolean) {
        if (hasDealAd.element) return
        if (!canSkip) {
            fragment.news?.let { fragment.openNewsLink(it, true) }
        }
        hasDealAd.element = true
    }

    override fun onAdPrepared() {}

    override fun onAdClick(platformId: Int, ecpm: Double) {}

    override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) {}
}
