/*
 * Logs ad show, click and revenue events to Analytics, each carrying the position and the network
 * name looked up from the platform id.
 */
package ads.idcallback

import app.support.Analytics
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.bean.OptAdPlatform

/** Analytics events for full-screen ads, named like the app's other Sum_*Ad_* events. */
object AdReportUtil {
    /**
     * Interstitial shows log Sum_InterstitialAd_Show; isNative only sets the Style field, not the
     * event name.
     */
    fun trackInterstitialShow(platformId: Int, positionId: String, isNative: Boolean) =
        trackAdShow(platformId, positionId, isNative, "InterstitialAd")

    fun trackInterstitialClick(platformId: Int, positionId: String, isNative: Boolean) =
        trackAdClick(platformId, positionId, isNative, "InterstitialAd")

    fun trackAdShow(platformId: Int, positionId: String, isNative: Boolean, style: String) =
        log("Sum_${style}_Show", platformId, positionId, isNative)

    fun trackAdClick(platformId: Int, positionId: String, isNative: Boolean, style: String) =
        log("Sum_${style}_Click", platformId, positionId, isNative)

    /**
     * PingBack separates revenue logged at show time (false, from NativeRenderListener's show
     * success) from the later AdMob pingback (true).
     */
    fun trackAdRevenue(info: OptAdInfo, fromPingBack: Boolean) =
        Analytics.logEvent(
            "Sum_Ad_Revenue",
            "Location", info.positionId,
            "Platform", OptAdPlatform.getPlatFormName(info.platformId),
            "PingBack", fromPingBack.toString()
        )

    /**
     * After the event name, arguments alternate field name and value; for example, a native click
     * logs Sum_NativeAd_Click with Location, Platform and Style set to Native.
     */
    private fun log(event: String, platformId: Int, positionId: String, isNative: Boolean) =
        Analytics.logEvent(
            event,
            "Location", positionId,
            "Platform", OptAdPlatform.getPlatFormName(platformId),
            "Style", if (isNative) "Native" else "Interstitial"
        )
}
