package com.common.android.evranix.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import busconfig.FlowBusConfig

/**
 * Automatically removes the mutable shared flow
 * when the lifecycle owner is destroyed and the flow has no subscribers.
 */
class BeforeObserveEventObserver(
    private val bus: CommonBus,
    private val eventName: String,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only destruction triggers cleanup; other lifecycle events leave the flow in place.
        if (event != Lifecycle.Event.ON_DESTROY) return
        bus.findFlow(eventName)?.run {
            // The flow is kept while anything still collects it, so other live observers of the
            // same name keep receiving events.
            if (subscriptionCount.value <= 0) {
                FlowBusConfig.logger?.logMessage("auto remove observeEvent:$eventName")
                bus.flows.remove(eventName)
            }
        }
    }
}
