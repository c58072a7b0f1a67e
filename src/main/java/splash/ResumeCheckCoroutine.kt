package splash

import android.os.Build
import app.support.KeyValueStore
import com.blankj.utilcode.util.NotificationUtils
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import kotlinx.coroutines.delay

/** The check the splash runs on each resume; onPause cancels it. */
object ResumeCheckCoroutine {

    /**
     * On the first launch with API 33+, startBoot waits for notifications. When the user comes back
     * with them turned on and no first-day dialog is up, the splash goes on to main. The check waits
     * out the first-day wait (at most 5 s in the foreground), so that flow shows its dialogs first.
     */
    suspend fun run(activity: BaseSplashActivity) {
        delay(6000L)
        if (Build.VERSION.SDK_INT >= 33 && KeyValueStore.getInt("boot_time") == 1 &&
            NotificationUtils.areNotificationsEnabled() && !LocalNewsApp.isFirstDayDialogShowing
        ) {
            activity.goMain(null)
        }
    }
}
