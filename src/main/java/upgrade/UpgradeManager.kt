package upgrade

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Listens for the upgrade broadcast of [UpgradeState.action] and marks the upgrade in progress. */
object UpgradeManager {
    fun init(context: Context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                UpgradeState.upgrading = true
            }
        }
        ContextCompat.registerReceiver(context, receiver, IntentFilter(UpgradeState.action), ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
