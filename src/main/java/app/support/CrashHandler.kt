/*
 * Keeps the app from crashing on selected failures. As the uncaught-exception handler, it logs
 * DeadSystemException and OutOfMemoryError and exits the app, and passes every other throwable to
 * the default handler that was current when this object was built. Construction also places a
 * HandlerCallbackProxy on ActivityThread's main handler through reflection, so a main-thread
 * message failure whose type name or message, or a cause's, matches fixed lists is logged and
 * swallowed.
 */
package app.support

import android.os.DeadSystemException
import android.os.Handler
import android.os.Message
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import java.lang.reflect.Field
import crash.Logger

class CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * Read at the end of init, so it holds whichever default handler existed when this object was
     * constructed.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler?

    // Matches the throwable or any of its causes against known type names and message fragments
    private fun isIgnorable(
        t: Throwable?,
        exceptionTypeSet: Set<String>,
        exceptionMsgSets: Set<String>
    ): Boolean {
        if (t == null) {
            return false
        }
        // Only the simple class name is compared, so a listed name matches in any package.
        if (exceptionTypeSet.contains(t::class.java.simpleName)) {
            return true
        }
        val msg = t.message
        exceptionMsgSets.forEach {
            // A null message never matches, and the check falls through to the cause.
            if (msg?.contains(it) == true) {
                return true
            }
        }
        val cause = t.cause
        if (cause != null) {
            // The walk follows the cause chain to the end: a wrapper whose cause is a
            // RemoteServiceException is treated as ignorable.
            return isIgnorable(cause, exceptionTypeSet, exceptionMsgSets)
        }
        return false
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            // A true result means the app has already been told to exit, so only other throwables
            // reach the default handler.
            val notHandled = !handleSpecialError(ex)
            if (notHandled) {
                defaultHandler?.uncaughtException(thread, ex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleSpecialError(e: Throwable): Boolean {
        val stackTrace = e.stackTraceToString()
        return when (e) {
            is DeadSystemException -> {
                Logger.getInstance().logException(e)
                AppUtils.exitApp()
                true
            }
            is OutOfMemoryError -> {
                val mm = Runtime.getRuntime().maxMemory()
                // With maxMemory at 512 MiB and freeMemory at 100 MiB, this logs "cur_memory:
                // 412M/512M".
                val message = "cur_memory: ${(mm - Runtime.getRuntime().freeMemory()) / (1024 * 1024)}M/${mm / (1024 * 1024)}M"

                Logger.getInstance().logMessage(message)
                Logger.getInstance().logException(e)
                AppUtils.exitApp()
                return true
            }
            else -> false
        }
    }

    init {
        val exceptionTypeSet = setOf(
            "BadForegroundServiceNotificationException",
            "CannotPostForegroundServiceNotificationException",
            "ForegroundServiceDidNotStartInTimeException",
            "RemoteServiceException"
        )
        val exceptionMsgSets = setOf(
            "Bad notification(tag=",
            "Context.startForegroundService() did not then call Service.startForeground()",
            "com.onesignal.",
            "com.inmobi.media.",
            "Bad notification posted from"
        )
        // Returning true tells the proxy to swallow the throwable; false makes it rethrow, so the
        // crash continues as usual.
        val mHandlerAction: ((Throwable) -> Boolean) = {
            if (isIgnorable(it, exceptionTypeSet, exceptionMsgSets)) {
                Log.e("ColorUncaughtException", "hookHandleMessage: ${it.stackTraceToString()}")
                Logger.getInstance().logException(it)
                true
            } else {
                false
            }
        }
        // Install a callback on ActivityThread's main handler so known system exceptions can be swallowed
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")

            val mhCls = Class.forName("android.app.ActivityThread\$H")
            val mhField: Field = activityThreadClass.getDeclaredField("mH").apply {
                isAccessible = true
            }
            val currentActivityThreadMethod = activityThreadClass
                .getDeclaredMethod("currentActivityThread")
            val currentActivityThreadMethodResult = currentActivityThreadMethod
                .invoke(null)
            val mHObj = mhField[currentActivityThreadMethodResult]
            val mCallbackField = Handler::class.java.getDeclaredField("mCallback")
            val method = mhCls.getMethod("handleMessage", Message::class.java)
            mCallbackField.isAccessible = true
            // Handler.dispatchMessage asks mCallback first and stops when it returns true, so H's
            // own handleMessage runs only through the proxy's reflective call.
            mCallbackField[mHObj] = HandlerCallbackProxy(mHObj, method, mHandlerAction)
        } catch (t: Throwable) {
            // A failed hook is only logged, and construction goes on to capture the default
            // handler.
            t.printStackTrace()
            Logger.getInstance()
                .logMessage("hookHandleMessage exp -> ${t.stackTraceToString()}")
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    }
}
