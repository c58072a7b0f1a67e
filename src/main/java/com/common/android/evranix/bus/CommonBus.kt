package com.common.android.evranix.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A common lifecycle-aware event bus implementation based on BaseEventBus.
 */
open class CommonBus(viewModelScope: CoroutineScope) : BaseEventBus(viewModelScope) {
    /**
     * Observes an event lifecycle-aware and removes its flow once the owner
     * is destroyed and the flow has no subscribers left.
     */
    final override fun <T> observe(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        onReceived: (T) -> Unit
    ) {
        // The base class sets up the collection first, then a lifecycle observer is added to
        // remove the flow once the owner is destroyed.
        super.observe(lifecycleOwner, eventName, minState, dispatcher, onReceived)
        // addObserver must be called on the main thread, and lifecycleScope launches on the main
        // dispatcher.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle.addObserver(BeforeObserveEventObserver(this@CommonBus, eventName))
        }
    }

    /**
     * No replay, so late observers get only later events; the unbounded extra buffer means
     * emitters never suspend waiting for slow collectors.
     */
    override fun createFlow() = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE
    )

    /**
     * The result is nullable, like findFlow's, so callers must handle a name that has no flow.
     */
    final override fun getFlow(eventName: String) = findFlow(eventName)
}
