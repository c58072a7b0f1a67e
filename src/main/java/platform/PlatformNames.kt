package platform

import com.optimobi.ads.optAdApi.bean.OptAdPlatform

/** Names of the ad networks, as the bid reports give them. */
object PlatformNames {
    @JvmStatic
    fun nameOf(platformId: Int): String = OptAdPlatform.getPlatFormName(platformId)
}
