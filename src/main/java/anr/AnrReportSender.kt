/*
 * Loads the saved ANR report files, keeps the valid ones in ReportComparator order, and uploads at
 * most the first five under "anr_reports". The same five go to ReportUploadCallback, which clears
 * them only after a successful response.
 */
package anr

import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import guard.GuardUtils
import org.json.JSONArray
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

object AnrReportSender {
    @JvmField
    val sending = AtomicBoolean(false)

    @JvmStatic
    fun sendReports() {
        if (GuardUtils.isDisabled(AnrReportSender::class.java)) {
            return
        }
        try {
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val reportFiles =
                InstrumentUtility.listAnrReportFiles()
            val reports =  reportFiles
                .map { InstrumentData.Builder.load(it) }
                .filter { it?.isValid == true }
                .sortedWith(ReportComparator)

            val reportsJson = JSONArray()
            // The min caps the batch at five. With three valid reports, indexes 0 to 2 are sent.
            // With none, an empty array is still passed to sendReports.
            for (i in 0 until min(reports.size, 5)) {
                reportsJson.put(reports[i])
            }

            InstrumentUtility.sendReports("anr_reports", reportsJson, ReportUploadCallback(reports.take(5)))
        } catch (e: Throwable) {
            GuardUtils.handleException(e, AnrReportSender::class.java)
        }
    }
}
