/*
 * Listens to ad callbacks for a SlotAdView. Only onAdPrepared has an effect: it paints the
 * holder's ad container with the c1 color resource. The other callbacks ignore their arguments.
 */
package app.image.transform

import androidx.core.content.ContextCompat

import com.localnews.android.telrenia.kr.R
import com.optimobi.ads.optAdApi.bean.OptAdInfo

import ad.AdListener

/**
 * Ad事件监听器
 */
internal class AdEventListener(private val holder: SlotAdView) : AdListener {
    override fun onAdFinished(visibility: Boolean) = Unit

    override fun onAdPrepared() {
        holder.binding.adContainer.setBackgroundColor(
            ContextCompat.getColor(holder.binding.adContainer.context, R.color.c1)
        )
    }

    override fun onAdReward(info: OptAdInfo?, type: Int) = Unit

    override fun onAdClick(adType: Int, value: Double) = Unit

    override fun onAdShow(adType: Int, value: Double) = Unit

}
