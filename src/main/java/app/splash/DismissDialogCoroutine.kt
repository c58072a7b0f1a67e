/*
 * Starts the splash ad load, waits one second, then dismisses the progress dialog; a null dialog
 * skips the dismissal.
 */
package app.splash

import androidx.fragment.app.DialogFragment
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import kotlinx.coroutines.delay

/**
 * Coroutine of BaseSplashActivity.showAdDelayDismissDialog
 */
/**
 * dismiss
 */
suspend fun DismissDialogCoroutine(activity: BaseSplashActivity, progressDialog: DialogFragment?) {
    BaseSplashActivity.loadSplashAd(activity)
    delay(1000)
    progressDialog?.dismiss()
}
