package ad

import android.app.Activity
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import listener.AdFinishCallback

/**
 * Callbacks of the interstitial shown on back: when the ad ends the showing flag is cleared and
 * [callback], if any, learns whether an ad was on screen.
 */
class BackAdListener(private val callback: AdFinishCallback?, private val activity: Activity) : AdListener {

    constructor(activity: Activity) : this(null, activity)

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
        callback?.onFinish(shown)
    }

    override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) {
    }
}
