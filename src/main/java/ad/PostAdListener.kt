package ad

import android.app.Activity
import callback.AdCallback
import com.optimobi.ads.optAdApi.bean.OptAdInfo

/**
 * Callbacks of the interstitial shown after a post: when the ad ends the showing flag is cleared
 * and [callback] closes the page, told whether an ad was on screen.
 */
class PostAdListener(private val callback: AdCallback, private val activity: Activity) : AdListener {

    private var shown = false

    override fun onAdPrepared() {
    }

    override fun onAdShow(platformId: Int, ecpm: Double) {
        shown = true
    }

    override fun onAdClick(platformId: Int, ecpm: Double) {
    }

    override fun onAdFinished(canSkip: Boolean) {
        AdHelper.isInsertShowing = false
        callback.onClose(shown)
    }

    override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) {
    }
}
