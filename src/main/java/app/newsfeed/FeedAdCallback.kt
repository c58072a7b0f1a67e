/*
 * Adapts ad lifecycle callbacks to an AdSlotViewHolder: it expands the slot on onAdPrepared and
 * collapses it when onAdFinished reports false. A true result leaves the current state unchanged,
 * and show, click and reward events do nothing.
 */
package app.newsfeed

import com.optimobi.ads.optAdApi.bean.OptAdInfo
import ad.AdListener

class FeedAdCallback(
    private val holder: AdSlotViewHolder
) : AdListener {
    override fun onAdPrepared() {
        holder.show()
    }

    override fun onAdFinished(result: Boolean) {
        if (!result) {
            holder.hide()
        }
    }

    override fun onAdShow(
        position: Int,
        price: Double
    ) {

    }

    override fun onAdClick(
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
