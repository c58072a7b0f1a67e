/*
 * Wraps a callback in a broadcast receiver for screen-on, screen-off and user-present broadcasts,
 * registered in one call.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Calls onChange whenever the screen turns on or off or the user unlocks it. */
class ScreenStateReceiver(private val onChange: () -> Unit) : BroadcastReceiver() {

    /**
     * The intent's action is not passed on, so onChange cannot tell which of the three broadcasts
     * fired.
     */
    override fun onReceive(context: Context, intent: Intent) = onChange()

    companion object {
        fun register(context: Context, onChange: () -> Unit) {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_USER_PRESENT)
            }
            // Each call registers a new receiver, so two calls run onChange twice per broadcast.
            ContextCompat.registerReceiver(context, ScreenStateReceiver(onChange), filter, ContextCompat.RECEIVER_EXPORTED)
        }
    }
}
