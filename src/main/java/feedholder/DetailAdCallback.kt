package feedholder

import ad.AdListener
import android.view.View
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import holder.AdDetailNewsParagraphViewHolder

/**
 * Drives the ad row between detail paragraphs: a prepared ad drops the loading placeholder, a
 * failed one collapses the row.
 */
class DetailAdCallback(private val holder: AdDetailNewsParagraphViewHolder) : AdListener {
    override fun onAdPrepared() {
        holder.binding.layoutAd.background = null
        holder.binding.layoutAd.visibility = View.VISIBLE
    }

    override fun onAdFinished(canSkip: Boolean) {
        if (!canSkip) {
            holder.binding.layoutAd.visibility = View.GONE
        }
    }

    override fun onAdShow(platformId: Int, ecpm: Double) {}

    override fun onAdClick(platformId: Int, ecpm: Double) {}

    override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) {}
}
