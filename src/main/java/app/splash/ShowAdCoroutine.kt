package app.splash

import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine of BaseSplashActivity.showAd
 */
/**
 * 显示广告
 */
suspend fun ShowAdCoroutine(activity: BaseSplashActivity) {
    delay(3000)
    // 进入应用
    withContext(Dispatchers.Main) {
        // Checked after the three-second wait, so an ad shown meanwhile still blocks entering the
        // app.
        if (BaseSplashActivity.adShown) return@withContext
        activity.startBoot()
    }
}
