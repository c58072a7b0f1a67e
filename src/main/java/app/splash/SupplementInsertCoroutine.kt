/*
 * Waits three seconds, then on the main thread calls navigateToMain, unless the activity's
 * isLoadTimeout flag is set by then.
 */
package app.splash

import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine of NewGuideLocationActivity.showSupplementCommonInsert
 */
suspend fun SupplementInsertCoroutine(activity: NewGuideLocationActivity) {
    delay(3000)
    withContext(Dispatchers.Main) {
        if (activity.isLoadTimeout) return@withContext
        activity.navigateToMain()
    }
}
