package ads

import android.app.Application
import ad.AdHelper

/** Starts the ad SDK for the application process. */
object AdSdkManager {
    fun initAdSdk(application: Application) {
        AdHelper.init()
    }
}
