package ads.idcallback

import android.app.Activity
import android.view.ViewGroup
import com.optimobi.ads.optAdApi.bean.OptAdError
import com.optimobi.ads.optAdApi.bean.OptAdErrorEnum
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.bean.OptStatus
import com.optimobi.ads.optAdApi.listener.OptAdLoadExListener
import com.optimobi.ads.optAdApi.listener.OptAdShowListener
import com.optimobi.ads.optAdApi.renderview.IRenderView
import kotlin.jvm.internal.Ref
import vm.AdConfigManager

/** The app's ad placements. The ad networks here are stand-ins that never fill. */
object AdManager {

    /** One placement: loads report no fill, so isReady is null and show puts nothing up. */
    class AdSlot(val placementId: String) {
        /** Whether the slot reloads by itself after a load ends. */
        var autoLoad = false

        fun stopAutoLoad() {
            autoLoad = false
        }

        fun loadAd(autoLoad: Boolean, listener: OptAdLoadExListener) {
            this.autoLoad = autoLoad
            val noAd = OptAdErrorEnum.ERROR_LOAD_WF_NO_AD
            listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, OptAdError(noAd.code, 0, noAd.msg))
        }

        fun isReady(): OptAdInfo? = null

        fun shouldShow(positionId: String) {}

        fun show(group: ViewGroup, positionId: String, layoutRes: Int, listener: OptAdShowListener): IRenderView? = null

        fun show(activity: Activity, positionId: String, listener: OptAdShowListener): IRenderView? = null
    }

    val appOpenAd = AdSlot("open_screen")
    val appOpenAdSecondary = AdSlot("open_screen_secondary")
    val mainInterstitial = AdSlot("interstitial")
    val interstitialSecondary = AdSlot("interstitial_secondary")
    val interstitialTertiary = AdSlot("interstitial_tertiary")
    val nativeAd = AdSlot("native")
    val nativeAdTertiary = AdSlot("native_tertiary")
    val bannerAd = AdSlot("banner")

    /** Native shows counted since start. */
    var adnaTimes = 0

    fun incrementAdnaTimes() {
        adnaTimes++
    }

    fun isInterstitialReady() = mainInterstitial.isReady() != null

    fun loadAppOpenAd() = appOpenAd.loadAd(false, AdLoadExListener())

    fun loadInterstitialAd() = mainInterstitial.loadAd(false, AdLoadExListener())

    fun addAdPlatforms() = AdConfigManager.syncAdPlatforms(AdConfigManager.getInstance())

    /** Shows the main interstitial; true when it went on screen. */
    fun showInterstitial(activity: Activity, positionId: String, controller: AdShowController): Boolean {
        mainInterstitial.shouldShow(positionId)
        if (!isInterstitialReady()) return false
        val renderView = Ref.ObjectRef<IRenderView>()
        renderView.element = mainInterstitial.show(activity, positionId, AdShowListener(controller, renderView))
        return renderView.element != null
    }
}
