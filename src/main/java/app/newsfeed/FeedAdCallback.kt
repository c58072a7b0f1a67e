package app.newsfeed

import com.optimobi.ads.optAdApi.bean.OptAdInfo
import ad.AdListener

/**
 * Drives an AdSlotViewHolder from ad callbacks: loading shows it, a failed result collapses it,
 * and bid and reward events are ignored.
 */
class FeedAdCallback(
    private val holder: AdSlotViewHolder
) : AdListener {
    override fun onAdLoaded() {
        holder.show()
    }

    override fun onAdResult(result: Boolean) {
        if (!result) {
            holder.hide()
        }
    }

    override fun onBidSuccess(
        position: Int,
        price: Double
    ) {

    }

    override fun onBidFail(
        position: Int,
        price: Double
    ) {

    }

    override fun onAdReward(
        adInfo: OptAdInfo?,
        rewardAmount: Int
    ) {
    }

}
