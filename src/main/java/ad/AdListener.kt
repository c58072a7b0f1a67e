package ad

import com.optimobi.ads.optAdApi.bean.OptAdInfo

/**
 * Callbacks of one ad request made through AdHelper. onAdFinished(false) also tells the caller
 * that no ad was shown.
 */
interface AdListener {
    fun onAdPrepared()

    fun onAdShow(platformId: Int, ecpm: Double)

    fun onAdClick(platformId: Int, ecpm: Double)

    fun onAdFinished(canSkip: Boolean)

    fun onAdReward(info: OptAdInfo?, rewardAmount: Int)
}
