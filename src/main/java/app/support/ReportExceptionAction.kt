/*
 * Deferred action that stamps AppLogger's last report time, then logs the stored throwable.
 */
package app.support

import crash.Logger

class ReportExceptionAction(private val throwable: Throwable) : () -> Unit {
    override fun invoke() {
        AppLogger.lastReportTime = System.currentTimeMillis()
        Logger.getInstance().logException(throwable)
    }
}
