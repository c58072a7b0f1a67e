package app.splash

import android.content.SharedPreferences
import app.support.Analytics
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity

/** Reports a deferred deep link written to the splash's deep-link prefs after it read them. */
class DeeplinkPrefListener(private val activity: BaseSplashActivity) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        if (key == "deeplink") {
            Analytics.reportDeferredDeepLink(prefs?.getString(key, ""))
        }
    }
}
