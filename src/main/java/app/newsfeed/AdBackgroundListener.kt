/*
 * Reacts to ad lifecycle callbacks for an AdHolder, acting only when the ad is prepared by
 * painting the row's ad container with the c1 color.
 */
package app.newsfeed

import ad.AdListener
import androidx.core.content.ContextCompat
import com.localnews.android.telrenia.kr.R
import com.optimobi.ads.optAdApi.bean.OptAdInfo

class AdBackgroundListener(private val holder: AdHolder) : AdListener {
    override fun onAdPrepared() {
        holder.binding.adContainer.setBackgroundColor(ContextCompat.getColor(holder.binding.root.context, R.color.c1))
    }


    /**
     * The show, finish, click and reward callbacks do nothing.
     */
    override fun onAdShow(adPlatform: Int, ecpm: Double) {
    }

    override fun onAdFinished(isTimeout: Boolean) {
    }

    override fun onAdClick(adPlatform: Int, ecpm: Double) {
    }


    override fun onAdReward(adInfo: OptAdInfo?, isVideoComplete: Int) {
    }
}
