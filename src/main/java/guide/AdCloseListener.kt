package guide

import ad.AdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity

/** The new-user guide's interstitial: once it ends, the guide goes on to the main screen. */
class AdCloseListener(private val activity: NewGuideLocationActivity) : AdListener {

    override fun onAdPrepared() {
    }

    override fun onAdShow(platformId: Int, ecpm: Double) {
    }

    override fun onAdClick(platformId: Int, ecpm: Double) {
    }

    override fun onAdFinished(canSkip: Boolean) {
        activity.navigateToMain()
    }

    override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) {
    }
}
