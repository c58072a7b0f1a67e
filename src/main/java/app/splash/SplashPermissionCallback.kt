/*
 * Handles the result of the splash permission request. Both outcomes end by starting the first-day
 * wait on the activity's lifecycle scope, so the wait is cancelled along with the activity. Only
 * the denied path registers FCMService and, depending on AppFlags.isFirstLaunch, either reports
 * the first open or enables audio.
 */
package app.splash

import androidx.lifecycle.lifecycleScope
import app.support.Analytics
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import permission.PermissionCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import config.AppFlags

class SplashPermissionCallback(private val activity: BaseSplashActivity) : PermissionCallback {

    override fun onGranted(permissions: List<String>, doNotAskAgain: Boolean) =
        launchFirstDayWait()

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        FCMService.register()
        if (AppFlags.isFirstLaunch)
            Analytics.reportFirstOpen()
        else {
            NewsApplication.audioEnabled = true
        }
        launchFirstDayWait()
    }

    private fun launchFirstDayWait() {
        // IO is acceptable here because firstDayWaitCoroutine moves its dialog work onto the main
        // thread itself.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            firstDayWaitCoroutine(activity)
        }
    }
}
