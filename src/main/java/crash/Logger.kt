package crash

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Non-fatal error log: custom keys describe the state around the next recorded exception, and
 * each record is written with the keys set so far.
 */
object Logger {
    private const val TAG = "CrashLog"
    private val keys = ConcurrentHashMap<String, String>()

    val instance @JvmName("instanceProperty") get() = this
    fun instance() = this
    @JvmStatic fun getInstance() = this

    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    fun setKey(key: String, value: String) = setCustomKey(key, value)
    fun debug(key: String, value: String) = setCustomKey(key, value)

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun logMessage(message: String) = log(message)
    fun warn(message: String) = Log.w(TAG, message)

    fun recordException(t: Throwable) {
        Log.e(TAG, if (keys.isEmpty()) "non-fatal" else "non-fatal $keys", t)
    }

    fun logException(t: Throwable) = recordException(t)
    fun report(t: Throwable) = recordException(t)
    fun error(t: Throwable) = recordException(t)
}
