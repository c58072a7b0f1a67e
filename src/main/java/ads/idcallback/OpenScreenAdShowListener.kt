/*
 * Does the same work for open-screen ads as AdShowListener, with no MMKV step. Clicks and shows go
 * to trackAdClick and trackAdShow tagged "OpenScreen" instead of the interstitial calls. Revenue
 * is still reported twice through the same tracker: false on show, true from onAdmobPingBack. Any
 * click first force-closes the view held in the shared renderViewRef.
 */
package ads.idcallback

import com.optimobi.ads.optAdApi.bean.OptAdError
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.listener.OptAdShowListener
import com.optimobi.ads.optAdApi.renderview.IRenderView
import kotlin.jvm.internal.Ref

/**
 * 开屏事件回调
 */
class OpenScreenAdShowListener(val controller: AdShowController, val renderViewRef: Ref.ObjectRef<IRenderView>) : OptAdShowListener {
    //广告被点击 - 关闭臃肿广告
    override fun onAdClicked(optAdInfoData: OptAdInfo?) {

        // This runs before the info check, so a click with null info still closes the held view.
        renderViewRef.element?.forceClose()

        optAdInfoData ?: return
        controller.onAdClicked()

        AdReportUtil.trackAdClick(
            optAdInfoData.platformId,
            optAdInfoData.positionId,
            false,
            "OpenScreen"
        )

    }

    //广告显示失败
    override fun onAdShowFailed(optAdInfoData: OptAdInfo?, error: OptAdError?) {
        optAdInfoData?.placementId

        error?.errorMsg
        
        // The controller hears of the failure even when both info and error are null.
        controller.onAdFailed()
    
    }
    
    //广告显示成功
    override fun onAdShowSuccess(optAdInfoData: OptAdInfo?) {
        // The return inside run leaves the whole method after -1 is sent to the controller, so
        // info below is never null.
        val info = optAdInfoData ?: run {
            controller.onAdShown(-1)
            return
        }

        info.placementId

        // The controller is told before the reports, so a throwing tracker cannot hide the show
        // from it.
        controller.onAdShown(info.platformId)
        AdReportUtil.trackAdRevenue(info, false)
        AdReportUtil.trackAdShow(
            info.platformId,
            info.positionId,
            false,
            "OpenScreen"
        )
    }

    //广告Pingback回调
    override fun onAdmobPingBack(optAdInfoData: OptAdInfo) {
        AdReportUtil.trackAdRevenue(optAdInfoData, true)
    }

    //广告关闭
    override fun onAdClose(optAdInfoData: OptAdInfo) {
        controller.onClose()
    }

    override fun onAdReward(optAdInfoData: OptAdInfo?, amount: Int) { }
}
