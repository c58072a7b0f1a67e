/*
 * Waits 300 ms, then on the main thread shows the next popup in the activity's queue.
 */
package app.base

import com.telrenia.android.localnews.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.addDialogsCoroutine() {
    Thread.currentThread().name
    delay(300)
    withContext(Dispatchers.Main) {
        // The activity may have closed during the delay, so its popups are not touched then.
        if (isFinishing || isDestroyed) return@withContext
        popupQueue.showNext()
    }
}
