package app.newsfeed

import ad.AdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo

/**
 * Drives an AdViewHolder from ad callbacks: loading shows it, a failed result collapses it, and
 * bid and reward events are ignored.
 */
class FeedAdListener(
    private val holder: AdViewHolder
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
