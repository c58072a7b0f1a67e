/*
 * Forwards ad lifecycle callbacks to an AdViewHolder: a prepared ad expands the row and a finished
 * load with a false result collapses it. Show, click and reward events are ignored.
 */
package app.newsfeed

import ad.AdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo

class BannerAdListener(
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

    override fun onAdShow(position: Int, price: Double) {

    }

    override fun onAdClick(position: Int, price: Double) {

    }

    override fun onAdReward(adInfo: OptAdInfo?, rewardAmount: Int) {
    }

}
