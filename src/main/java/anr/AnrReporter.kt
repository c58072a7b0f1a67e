/*
 * Scans the ActivityManager's error-state processes for a not-responding entry with this app's
 * uid. It then captures the main thread's stack as a JSON array string and saves it as an
 * InstrumentData report, which AnrReportSender later loads and uploads. lastStack keeps state
 * between calls, so a hang that is seen again on a later check is saved only once.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import guard.GuardUtils
import logging.AnrLogger
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrReporter {
    @JvmField
    val uid = android.os.Process.myUid()
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastStack = ""

    @JvmField
    val logger: AnrLogger = AnrLogger.INSTANCE

    @JvmStatic
    fun reportAnr(manager: ActivityManager) {
        if (GuardUtils.isDisabled(AnrReporter::class.java)) {
            return
        }
        try {
            // processesInErrorState returns null when no process is in an error state, and the
            // safe call then skips the loop.
            manager.processesInErrorState?.forEach { processInfo ->
                if (processInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                    && processInfo.uid == uid
                ) {
                    val thread = Looper.getMainLooper().thread
                    val stack = JSONArray()
                        .apply { thread.stackTrace.forEach { put(it.toString()) } }
                        .toString()
                    // Identical consecutive stacks are sent once. A send also needs
                    // InstrumentUtility.isSDKRelatedThread to accept the main thread.
                    if (stack != lastStack && InstrumentUtility.isSDKRelatedThread(thread)) {
                        lastStack = stack
                        // The short message becomes the report's exception name.
                        val exceptionName = processInfo.shortMsg
                        InstrumentData.Builder.build(exceptionName, stack).save()
                    }
                }
            }
        } catch (e: Throwable) {
            GuardUtils.handleException(e, AnrReporter::class.java)
        }
    }
}
