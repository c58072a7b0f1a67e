package dispatch

import android.content.Context
import report.ReportEvent

/** An event that is stored and sent later in a batch, not on its own. */
abstract class BaseSessionEvent : ReportEvent() {
    init {
        setToCache(true)
    }

    override fun isReportImmediately(context: Context): Boolean = false
}
