/*
 * Receives ad-load progress from the ad SDK's load listener interface and keeps no state between
 * calls. Each callback reads only the parts of the result that are present.
 */
package ads.idcallback

import com.optimobi.ads.optAdApi.bean.OptAdError
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.optimobi.ads.optAdApi.bean.OptStatus
import com.optimobi.ads.optAdApi.listener.OptAdLoadExListener

/**
 * 广告加载回调
 */
class AdLoadExListener : OptAdLoadExListener {

    override fun onAdLoadFirst(optAdInfoData: OptAdInfo?) {
        // A null info ends the callback at once.
        optAdInfoData ?: return
        optAdInfoData.mainInfo
    }

    /**
     * Status, info and error can each be null on their own. The ?. and apply calls touch each one
     * only when it is present.
     */
    override fun onAdLoadEnd(loadStatus: OptStatus?, optAdInfoData: OptAdInfo?, error: OptAdError?) {

        loadStatus?.name

        optAdInfoData?.apply {
            mainInfo
        }

        error?.apply {
            errorCode
            errorMsg
            thirdErrorCode
        }
    }

    override fun onInstanceLoadEnd(loadStatus: OptStatus?, optAdInfoData: OptAdInfo?, error: OptAdError?) {
    }

    override fun cannotConcurrencyLoadByPlacementIsLoading() {
    }
}
