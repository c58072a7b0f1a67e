/*
 * Relays network gains to the app's event bus. Each time a network becomes available it posts a
 * NetworkChangeEvent(true), keyed by that event class's name. Losing a network posts nothing.
 */
package app.image.load

import android.net.ConnectivityManager
import android.net.Network
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder

class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        val event = NetworkChangeEvent(true)
        val bus = EventBusHolder.instance.value as EventBusCore?
        if (bus != null) {
            bus.post(false, NetworkChangeEvent::class.java.name, event)
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
    }
}
