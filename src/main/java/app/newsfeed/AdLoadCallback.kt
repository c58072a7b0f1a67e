/*
 * Relays ad events to a slot holder: a prepared ad runs onFinish and then expands the slot, and a
 * false finish response collapses it; the other callbacks do nothing.
 */
package app.newsfeed

import ad.AdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo

class AdLoadCallback(
    val onFinish: () -> Unit,
    val holder: AdSlotHolder
) : AdListener {

    override fun onAdPrepared() {
        onFinish()
        holder.expand()
    }

    override fun onAdShow(code: Int, value: Double) {

    }

    override fun onAdFinished(response: Boolean) {
        if (!response) {
            holder.collapse()
        }
    }

    override fun onAdClick(code: Int, value: Double) {

    }

    override fun onAdReward(info: OptAdInfo?, type: Int) {

    }
}
