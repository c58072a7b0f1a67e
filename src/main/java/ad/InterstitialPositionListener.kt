package ad

import ads.idcallback.AdShowController
import com.tencent.mmkv.MMKV

/**
 * Passes the show result of an interstitial at positionId to the caller's AdListener. A show
 * counts toward the subscribe prompt; close or failure frees the interstitial slot again.
 */
class InterstitialPositionListener(
    private val listener: AdListener?,
    private val positionId: String,
) : AdShowController() {
    private var platformId = -1

    override fun onAdFailed() {
        AdHelper.isInsertShowing = false
        listener?.onAdFinished(false)
    }

    override fun onAdShown(platformId: Int?) {
        this.platformId = platformId ?: -1
        try {
            val kv = MMKV.defaultMMKV()
            kv.encode("no_vip_insert_ad_time", kv.decodeInt("no_vip_insert_ad_time", 0) + 1)
        } catch (e: Exception) {
            e.toString()
        }
        listener?.onAdShow(this.platformId, 0.0)
    }

    override fun onClose() {
        AdHelper.isInsertShowing = false
        listener?.onAdFinished(true)
    }

    override fun onAdClicked() {
        listener?.onAdClick(platformId, 0.0)
    }
}

typealias InsertPositionListener = InterstitialPositionListener
