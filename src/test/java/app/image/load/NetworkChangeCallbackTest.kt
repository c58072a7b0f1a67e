/*
 * Checks that NetworkChangeCallback.onAvailable delivers a NetworkChangeEvent with isAvailable
 * true to an event-bus observer. The observer is bound to a hand-made LifecycleOwner whose
 * registry is driven by the test, so delivery does not depend on any activity.
 */
package app.image.load

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class NetworkChangeCallbackTest {

    @Test
    fun restoredNetworkReachesObserversOfTheEvent() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // The owner is moved to RESUMED, above the CREATED minimum passed to observeEvent, so the
        // observer counts as active.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val received = mutableListOf<NetworkChangeEvent>()
        EventBusHolder.get()!!.observeEvent<NetworkChangeEvent>(
            owner, NetworkChangeEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { received.add(it) }
        // Each idle runs the main-looper work queued by the step before it, first the registration
        // and later the post, before the list is read.
        shadowOf(Looper.getMainLooper()).idle()

        NetworkChangeCallback().onAvailable(ShadowNetwork.newInstance(1))
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one event must arrive, and it must report the network as available.
        assertEquals(listOf(true), received.map { it.isAvailable })
    }
}
