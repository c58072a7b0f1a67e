/*
 * Runs the wrapped handler's handleMessage by reflection and reports every message as handled.
 */
package app.support

import android.os.Handler
import android.os.Message
import java.lang.reflect.Method

// Forwards messages to the original handleMessage and lets the interceptor swallow failures
class HandlerCallbackProxy(
    private val hObj: Any,
    private val method: Method,
    private val intercept: (Throwable) -> Boolean
) :
    Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        return try {
            method.invoke(hObj, message)
            // Returning true keeps Handler from dispatching the message a second time.
            true
        } catch (t: Throwable) {
            if (intercept(t)) {
                return true
            } else {
                throw t
            }
        }
    }
}
