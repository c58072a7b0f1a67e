package anr

import com.facebook.internal.instrument.InstrumentData
import guard.GuardUtils
import java.util.Comparator

/**
 * Orders reports by compareTo. When disabled, or when the comparison throws, reports compare as
 * equal.
 */
object ReportComparator : Comparator<InstrumentData> {
    override fun compare(o1: InstrumentData, o2: InstrumentData): Int {
        return if (GuardUtils.isDisabled(AnrReportSender::class.java)) {
            0
        } else {
            try {
                o1.compareTo(o2)
            } catch (e: Throwable) {
                GuardUtils.handleException(e, AnrReportSender::class.java);
                0
            }
        }
    }

}
