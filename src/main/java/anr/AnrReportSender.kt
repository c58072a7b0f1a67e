package anr

import com.facebook.internal.q0_2
import crash.CrashReport
import crash.CrashStorage
import crash.ReportFileFilter
import guard.GuardUtils
import org.json.JSONArray
import java.io.File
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
            if (q0_2.C()) {
                return
            }
            // A missing report directory gives an empty array, and an empty list is still
            // uploaded.
            val reportFiles =
                CrashStorage.getReportDir()?.listFiles(ReportFileFilter.INSTANCE) ?: arrayOfNulls<File>(0)
            val reports =  reportFiles
                .map { CrashReport.CrashReportFactory.create(it!!) }
                .filter { it?.isValid() == true }
                .sortedWith(ReportComparator)

            val reportsJson = JSONArray()
            // At most five reports are put in one upload, in comparator order. For example, 8
            // valid reports send the first 5.
            for (i in 0 until min(reports.size, 5)) {
                reportsJson.put(reports[i])
            }

            CrashStorage.upload("anr_reports", reportsJson, ReportUploadCallback(reports))
        } catch (e: Throwable) {
            GuardUtils.handleException(e, AnrReportSender::class.java)
        }
    }
}
