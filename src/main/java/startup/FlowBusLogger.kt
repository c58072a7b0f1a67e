/*
 * Routes FlowLogger output to logcat under the tag FlowBus: messages at debug level, errors with
 * their stack trace.
 */
package startup

import android.util.Log
import app.evranix.FlowLogger

class FlowBusLogger : FlowLogger {
    override fun logMessage(message: String) {
        Log.d("FlowBus", message)
    }

    override fun logError(message: String, error: Throwable) {
        Log.e("FlowBus", message, error)
    }
}
