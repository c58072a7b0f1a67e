package feedholder

import ad.AdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import holder.AdNativeDetailRecommendViewHolder

/**
 * Drives the ad row among recommended news: a prepared ad shows the layout, a failed one hides it,
 * and a shown ad is passed to onShow.
 */
class RecommendAdCallback(
    private val onShow: () -> Unit,
    private val holder: AdNativeDetailRecommendViewHolder
) : AdListener {
    override fun onAdPrepared() {
        holder.showAdLayout()
    }

    override fun onAdShow(platformId: Int, ecpm: Double) {
        onShow()
    }

    override fun onAdFinished(canSkip: Boolean) {
        if (!canSkip) {
            holder.hideAdLayout()
        }
    }

    override fun onAdClick(platformId: Int, ecpm: Double) {}

    override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) {}
}
