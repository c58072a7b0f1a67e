/*
 * Passes interstitial show events from the ad SDK to an AdShowController and reports them through
 * AdReportUtil. The renderViewRef holder is shared with the code that builds this listener, so a
 * click closes whatever view that holder has at that moment. A successful show tells the
 * controller the platform id, then reports revenue and a show. onAdmobPingBack later reports
 * revenue for the same info again, this time with true.
 */
package ads.idcallback

import com.optimobi.ads.optAdApi.bean.OptAdError
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.listener.OptAdShowListener
import com.optimobi.ads.optAdApi.renderview.IRenderView
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref

/**
 * 广告显示事件回调
 */

class AdShowListener(val controller: AdShowController,val renderViewRef: Ref.ObjectRef<IRenderView>) : OptAdShowListener {
//    广告被点击- 关闭臃肿广告
    override fun onAdClicked(optAdInfoData: OptAdInfo?) {

        // This runs before the null check, so the stored view is closed even when the click
        // carries no info. If nothing was stored, element is null and nothing is closed.
        renderViewRef.element?.forceClose()

        // Without info there is no platform or position, so neither the controller nor the tracker
        // hears of the click.
        optAdInfoData ?: return
        controller.onAdClicked()
        AdReportUtil.trackInterstitialClick(
            optAdInfoData.platformId,
            optAdInfoData.positionId,
            false
        )
    }
	
//    广告显示失败 
    override fun onAdShowFailed(optAdInfoData: OptAdInfo?, error: OptAdError?) {
        // The controller is told of the failure whether or not info or error is null.
        controller.onAdFailed()

        optAdInfoData?.placementId
        error?.errorMsg

    }

//    广告显示成功
    override fun onAdShowSuccess(optAdInfoData: OptAdInfo?) {
        // Missing info still counts as shown, with -1 as the platform id, and nothing is reported.
        optAdInfoData ?: return controller.onAdShown(-1)
        // Only platform 11 resets the MMKV key to 0. Other platforms leave it as it is.
        if (11 == optAdInfoData.platformId) {
            // 平台 11：将 key_ad_mate_cache 置 0
            try {
                    // Any exception from MMKV is caught here, so a storage failure never stops the
                    // controller call and reports below.
                    MMKV.defaultMMKV().encode("key_ad_mate_cache", 0)
            } catch (e: Exception) {
                e.toString()
            }
        }

        optAdInfoData.placementId

        controller.onAdShown(optAdInfoData.platformId)
        AdReportUtil.trackAdRevenue(optAdInfoData, false)
        AdReportUtil.trackInterstitialShow(
            optAdInfoData.platformId,
            optAdInfoData.positionId,
            false
        )
    }

//    广告Pingback回调
    override fun onAdmobPingBack(optAdInfoData: OptAdInfo) {
        AdReportUtil.trackAdRevenue(optAdInfoData, true)
    }

//    广告关闭
    override fun onAdClose(optAdInfoData: OptAdInfo) {
        controller.onClose()
    }

    override fun onAdReward(optAdInfoData: OptAdInfo?, amount: Int) { }
}
