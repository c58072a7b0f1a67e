/*
 * Prefixes log lines with a one-letter priority and sends them, with recorded exceptions, to
 * crash.Logger. logError renders a throwable's stack traces, logs them under a tag and records the
 * exception, which stamps lastReportTime; that timestamp throttles later logError calls.
 */
package app.support

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Random
import crash.Logger

object AppLogger {
    /**
     * Unknown priorities fall back to "V".
     */
    fun priorityToLetter(priority: Int): String {
        return when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> "V"
        }
    }

    fun logError(tag: String, t: Throwable) {
        // Within 1000 ms of the last report, both steps run later instead, after a random delay of
        // 0 to 490 in steps of 10.
        if (System.currentTimeMillis() - lastReportTime > 1000) {
            logErrorWithTag(tag, stackTraceToString(t))
            reportException(t)
        } else {
            AppDispatchers.runDelayed(Random().nextInt(50) * 10) {
                logErrorWithTag(tag, stackTraceToString(t))
                reportException(t)
            }
        }
    }

    fun logInfo(msg: String) {
        val finalMsg = "${priorityToLetter(Log.INFO)}: $msg"
        Logger.log(finalMsg)
    }

    fun logErrorWithTag(tag: String, msg: String) {
        val finalMsg = "${priorityToLetter(Log.ERROR)}/$tag: $msg"
        Logger.log(finalMsg)
    }

    fun reportException(e: Throwable) {
        lastReportTime = System.currentTimeMillis()
        Logger.recordException(e)
    }

    /**
     * Writes the throwable's trace, then each cause's trace in turn; returns an empty string if
     * the writer cannot be created or read.
     */
    fun stackTraceToString(e: Throwable): String {
        var pw: PrintWriter? = null
        var stackTraceStr: StringWriter? = null

        try {
            stackTraceStr = StringWriter()
            pw = PrintWriter(stackTraceStr)
            e.printStackTrace(pw)
            var cause = e.cause
            while (cause != null) {
                cause.printStackTrace(pw)
                cause = cause.cause
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            pw?.close()
        }

        stackTraceStr?.let {
            try {
                return it.toString()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }

        return ""
    }

    var reportPending = false

    /**
     * Starts at 0, so the first logError reports at once.
     */
    var lastReportTime: Long = 0L
}
