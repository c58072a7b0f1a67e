/*
 * Forwards the ad SDK's show callbacks for one native ad to an AdListener and logs clicks and
 * revenue under positionId. A show failure ends the ad with onAdFinished(false) and a close ends
 * it with onAdFinished(true). Rewards pass straight through.
 */
package ads.idcallback

import ad.AdListener
import android.view.ViewGroup
import com.optimobi.ads.optAdApi.bean.OptAdError
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.listener.OptAdShowListener

/** Passes the render of a native ad at positionId on to the caller's AdListener. */
open class NativeRenderListener(
    private val listener: AdListener,
    private val positionId: String,
) : OptAdShowListener {
    constructor(listener: AdListener, positionId: String, group: ViewGroup, layoutRes: Int) : this(listener, positionId)

    override fun onAdClicked(info: OptAdInfo?) {
        // Without ad info there is no platform or price, so the click is neither forwarded nor
        // logged.
        info ?: return
        listener.onAdClick(info.platformId, info.ecpm)
        AdReportUtil.trackAdClick(info.platformId, positionId, true, "NativeAd")
    }

    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        listener.onAdFinished(false)
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        // onAdPrepared fires even when info is null, while the show event and revenue both need
        // the info.
        listener.onAdPrepared()
        info ?: return
        listener.onAdShow(info.platformId, info.ecpm)
        AdReportUtil.trackAdRevenue(info, false)
    }

    override fun onAdmobPingBack(info: OptAdInfo) {
        // The same revenue event as at show time, but flagged as coming from the AdMob pingback.
        AdReportUtil.trackAdRevenue(info, true)
    }

    override fun onAdClose(info: OptAdInfo) {
        listener.onAdFinished(true)
    }

    override fun onAdReward(info: OptAdInfo?, amount: Int) = listener.onAdReward(info, amount)
}
