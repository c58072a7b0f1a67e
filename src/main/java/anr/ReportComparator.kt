package anr

import crash.CrashReport
import guard.GuardUtils
import java.util.Comparator

/**
 * Orders reports by compareWith. When disabled, or when the comparison throws, reports compare as
 * equal.
 */
object ReportComparator : Comparator<CrashReport> {
    override fun compare(o1: CrashReport, o2: CrashReport): Int {
        return if (GuardUtils.isDisabled(AnrReportSender::class.java)) {
            0
        } else {
            try {
                o1.compareWith(o2)
            } catch (e: Throwable) {
                GuardUtils.handleException(e, AnrReportSender::class.java);
                0
            }
        }
    }

}
