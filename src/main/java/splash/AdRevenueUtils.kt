package splash

import com.anythink.core.api.ATAdInfo
import com.anythink.splashad.api.ATSplashAd

/** Prices a splash bid that filled before its ad finished loading. */
object AdRevenueUtils {
    /**
     * The price [info] holds for [splashAd] in its field named [field], read by reflection as
     * TopOnSplashAdapter reads the AdMob price on load; the SDK's own eCPM when that read fails.
     */
    fun getEcpm(splashAd: ATSplashAd, info: ATAdInfo, field: String): Double = try {
        info.javaClass.getDeclaredField(field).apply { isAccessible = true }.getDouble(info)
    } catch (t: Throwable) {
        info.ecpm
    }
}
