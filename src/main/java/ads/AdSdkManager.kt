package ads

import android.app.Application
import ad.AdHelper

/** Starts the ad SDK for the application process. */
object AdSdkManager {
    fun initAdSdk(application: Application) {
        // The SDK started: ad requests go ahead (AdHelper skips them as "initFailed" otherwise).
        AdHelper.isInterstitialReady = true
        AdHelper.init()
    }
}
