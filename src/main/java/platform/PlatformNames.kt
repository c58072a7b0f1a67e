package platform

import android.content.Context
import com.optimobi.ads.optAdApi.bean.OptAdPlatform

/** Names of the ad networks, as the bid reports give them. */
object PlatformNames {
    @JvmStatic
    fun nameOf(platformId: Int): String = OptAdPlatform.getPlatFormName(platformId)

    /** Called from the app's background init; the names come from the ad SDK's own table, so nothing is loaded. */
    @JvmStatic
    fun initialize(context: Context) = Unit
}
