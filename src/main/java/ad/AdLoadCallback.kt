package ad

import ads.idcallback.NativeRenderListener
import com.optimobi.ads.optAdApi.bean.OptAdError
import com.optimobi.ads.optAdApi.bean.OptAdInfo

/** The full-screen native ad's render listener; callback hears whether the ad went on screen. */
class AdLoadCallback(
    listener: AdListener,
    positionId: String,
    private val callback: ((Boolean) -> Unit)?,
) : NativeRenderListener(listener, positionId) {
    override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
        super.onAdShowFailed(info, error)
        callback?.invoke(false)
    }

    override fun onAdShowSuccess(info: OptAdInfo?) {
        super.onAdShowSuccess(info)
        callback?.invoke(true)
    }
}
