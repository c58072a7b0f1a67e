package evranix

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.common.android.evranix.bus.CommonBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app-wide event bus: an event posted under a name reaches every observer of that name.
 * Sticky observers also get the latest post made before they came.
 */
class EventBusCore {
    private val scope = MainScope()
    private val bus = CommonBus(scope)
    private val stickyBus = object : CommonBus(scope) {
        override fun createFlow() = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)
    }

    fun <T> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        (if (isSticky) stickyBus else bus).observe(lifecycleOwner, eventName, minState, dispatcher, onReceived)
    }

    fun <T> observe(
        lifecycleOwner: LifecycleOwner, eventName: String, minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher, isSticky: Boolean, onReceived: (T) -> Unit
    ) = observeEvent(lifecycleOwner, eventName, minState, dispatcher, isSticky, onReceived)

    fun <T> subscribe(
        lifecycleOwner: LifecycleOwner, eventName: String, minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher, isSticky: Boolean, onReceived: (T) -> Unit
    ) = observeEvent(lifecycleOwner, eventName, minState, dispatcher, isSticky, onReceived)

    fun <T> bindUntilEvent(
        lifecycleOwner: LifecycleOwner, eventName: String, minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher, isSticky: Boolean, onReceived: (T) -> Unit
    ) = observeEvent(lifecycleOwner, eventName, minState, dispatcher, isSticky, onReceived)

    fun <T> observeIO(
        lifecycleOwner: LifecycleOwner, eventName: String, minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher, isSticky: Boolean, onReceived: (T) -> Unit
    ) = observeEvent(lifecycleOwner, eventName, minState, dispatcher, isSticky, onReceived)

    /** Observes for the whole life of the owner's scope, whatever its state. */
    fun <T> observeEventInScope(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        dispatcher: CoroutineDispatcher,
        onReceived: (T) -> Unit
    ) = bus.observeInScope(lifecycleOwner, eventName, dispatcher, onReceived)

    /**
     * Every post reaches every live observer of the name, sticky or not; the sticky flow also
     * keeps it for sticky observers that come later.
     */
    fun postEvent(isStick: Boolean, eventName: String, value: Any) {
        bus.post(eventName, value)
        stickyBus.post(eventName, value)
    }

    fun post(isStick: Boolean, eventName: String, value: Any) = postEvent(isStick, eventName, value)
}
