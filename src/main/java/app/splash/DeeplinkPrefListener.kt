package app.splash

import android.content.SharedPreferences
import android.net.Uri
import app.support.Analytics
import app.support.AppScope
import app.support.reportDeepLink
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.model.deeplink.DeepLinkEnum
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

/**
 * Takes a deferred deep link written to the splash's deep-link prefs after it read them: reports it
 * and stores it under deeplink_intent_data, which the main screen and the topic tab read. The
 * link's last path segment names its target (a DeepLinkEnum), its query the parameters.
 */
class DeeplinkPrefListener(private val activity: BaseSplashActivity) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        if (key == "deeplink") {
            val link = prefs?.getString(key, "")
            Analytics.reportDeferredDeepLink(link)
            val uri = Uri.parse(link.orEmpty())
            val type = DeepLinkEnum.entries.firstOrNull { it.name.equals(uri.lastPathSegment, true) } ?: return
            val data =
                DeepLinkData(type, uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }, link.orEmpty())
            AppScope.scope.launch { reportDeepLink(link.orEmpty(), data.apiType()) }
            try {
                MMKV.defaultMMKV().encode("deeplink_intent_data", GsonProvider.getGson().toJson(data))
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
