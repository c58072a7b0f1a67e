/*
 * Adapts ad lifecycle callbacks to an AdViewHolder: it expands the row on onAdPrepared and
 * collapses it when onAdFinished reports false. A true result leaves the row unchanged, and show,
 * click and reward events do nothing.
 */
package app.newsfeed

import ad.AdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo

class FeedAdListener(
    private val holder: AdViewHolder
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
