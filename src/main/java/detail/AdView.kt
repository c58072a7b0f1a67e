package detail

import ad.AdListener
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

/**
 * Listener of the weather page's first ad slot: once the ad is ready the slot takes its height and
 * the line under it shows.
 */
class AdView(private val activity: WeatherDetailActivity) : AdListener {
    override fun onAdShow(width: Int, height: Double) {
    }

    override fun onAdClick(i: Int, message: Double) {
    }

    override fun onAdPrepared() {
        (activity.binding.layoutAd.layoutParams as? LinearLayout.LayoutParams)?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        activity.binding.adBottomLine.isVisible = true
    }

    override fun onAdFinished(isByUser: Boolean) {
    }

    override fun onAdReward(optAdInfo: OptAdInfo?, i: Int) {
    }
}
