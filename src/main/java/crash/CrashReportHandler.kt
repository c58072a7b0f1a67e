package crash

import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import kotlin.math.min
import org.json.JSONArray
import anr.ReportComparator

class CrashReportHandler(
        val defaultHandler: Thread.UncaughtExceptionHandler?
    ) : Thread.UncaughtExceptionHandler {

        /**
         * Saves a report only when a frame of the throwable or one of its causes passes
         * InstrumentUtility.isFromFbOrMeta, then forwards to defaultHandler if one is set.
         */
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            var exc: Throwable? = throwable
            var lastException: Throwable? = null
            var isSelfCrash = false
            // Walk the cause chain until a frame of our own code is found
            chain@ while (exc != null && exc != lastException) {
                lastException = exc
                for (element in exc.stackTrace) {
                    if (InstrumentUtility.isFromFbOrMeta(element)) {
                        isSelfCrash = true
                        break@chain
                    }
                }
                exc = exc.cause
            }
            if (isSelfCrash) {
                ExceptionAnalyzer.execute(throwable)
                InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashReport).save()
            }
            // The previous handler still runs after saving, so the usual crash handling continues.
            defaultHandler?.uncaughtException(thread, throwable)
        }

        companion object CrashReportSender {
            private const val CRASH_REPORT_KEY = "crash_reports"

            val TAG: String = CrashReportHandler::class.java.canonicalName
            var instance: CrashReportHandler? = null

            /**
             * Does nothing when Utility.isDataProcessingRestricted is true. Valid stored reports are sorted by
             * ReportComparator, and at most the first five are sent.
             */
            fun sendStoredReports() {
                if (Utility.isDataProcessingRestricted) return
                // A null directory or listing gives an empty list; the request is still made, with
                // an empty array.
                val listFiles = InstrumentUtility.listExceptionReportFiles()
                val reports =
                    listFiles
                        .map { file -> InstrumentData.Builder.load(file) }
                val validReports =
                    reports.filter { report -> report.isValid }.sortedWith(ReportComparator)
                val bodyArray = JSONArray()
                // For example, 8 valid reports put only 5 in the body.
                for (i in 0 until min(validReports.size, 5)) {
                    bodyArray.put(validReports[i])
                }
                InstrumentUtility.sendReports(
                    CRASH_REPORT_KEY, bodyArray, ReportSendCallback(validReports.take(5)))
            }
        }
    }
