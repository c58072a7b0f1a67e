package analytics

import android.content.Context
import app.support.Analytics
import java.util.concurrent.Callable

/** Run on the reporter's thread when the user id changes: queued events go out before the new id applies. */
class UserIdTask(
    private val analytics: Analytics,
    private val context: Context?,
    private val userId: String,
    private val changed: Boolean,
) : Callable<Unit> {
    override fun call() {
        if (changed) analytics.flush()
    }
}
