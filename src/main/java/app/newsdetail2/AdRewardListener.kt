/*
 * Relays rewarded-ad callbacks to the news detail fragment. Only the first finish callback can
 * report a non-rewarded result, and showing an ad resets the fragment's retry counter.
 */
package app.newsdetail2

import ad.AdListener
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import kotlin.jvm.internal.Ref

class AdRewardListener(
    val firstTime: Ref.BooleanRef,
    val fragment: NewsDetailFragment<*>,
) : AdListener {
    override fun onAdPrepared() {

    }

    override fun onAdFinished(isRewarded: Boolean) {
        // Only the first close callback is handled
        if (!firstTime.element) {
            if (!isRewarded) {
                fragment.news?.also { news ->
                    fragment.onRewardAdResult(news, false)
                }
            }
            // The flag is set after any first finish, rewarded or not, so a later finish on the
            // same shared ref does nothing.
            firstTime.element = true
        }
    }

    override fun onAdClick(type: Int, value: Double) {
    }

    override fun onAdReward(optAdInfo: OptAdInfo?, i: Int) {
    }

    override fun onAdShow(type: Int, value: Double) {
        fragment.rewardAdRetryCount = 0
    }
}
