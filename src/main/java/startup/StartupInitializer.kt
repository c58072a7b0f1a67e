package startup

import android.content.Context
import app.support.AdSdkRegistrar
import report.Analytics

/** Hands the event reporter's register events on to the ad SDK. */
object StartupInitializer {
    fun initialize(context: Context) {
        Analytics.listener = AdSdkRegistrar(context.applicationContext)
    }
}
