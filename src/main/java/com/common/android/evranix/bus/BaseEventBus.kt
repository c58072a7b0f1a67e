/*
 * Flows are created on demand and kept for the bus's lifetime in a map guarded by its own lock.
 * Posting and observing both create the flow for a name, so either can come first. Buffering and
 * replay are whatever createFlow builds.
 */
package com.common.android.evranix.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.evranix.launchWhenStateAtLeast
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * Keeps one shared flow per event name; observers collect it while their owner is at least in
 * the given state, on the given dispatcher.
 */
abstract class BaseEventBus(val scope: CoroutineScope) {
    val flows = HashMap<String, MutableSharedFlow<Any>>()

    abstract fun createFlow(): MutableSharedFlow<Any>

    /**
     * Unlike obtainFlow, this never creates a flow, so a name that nothing has posted to or
     * observed gives null.
     */
    open fun getFlow(eventName: String): MutableSharedFlow<Any>? = findFlow(eventName)

    fun findFlow(eventName: String): MutableSharedFlow<Any>? = synchronized(flows) { flows[eventName] }

    fun obtainFlow(eventName: String): MutableSharedFlow<Any> =
        synchronized(flows) { flows.getOrPut(eventName) { createFlow() } }

    open fun <T> observe(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        onReceived: (T) -> Unit
    ) {
        val flow = obtainFlow(eventName)
        lifecycleOwner.launchWhenStateAtLeast(minState) {
            // Because withContext runs inside collect, this observer waits for each onReceived to
            // finish before taking the next value. T is erased, so the cast never fails here, and
            // a value of another type fails only where it is used as T.
            flow.collect { value ->
                @Suppress("UNCHECKED_CAST")
                withContext(dispatcher) { onReceived(value as T) }
            }
        }
    }

    fun <T> observeInScope(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        dispatcher: CoroutineDispatcher,
        onReceived: (T) -> Unit
    ) {
        val flow = obtainFlow(eventName)
        // This collects in lifecycleScope whatever the lifecycle state, until that scope is
        // cancelled when the owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            flow.collect { value ->
                @Suppress("UNCHECKED_CAST")
                withContext(dispatcher) { onReceived(value as T) }
            }
        }
    }

    fun post(eventName: String, value: Any) {
        // tryEmit never suspends. Whether a value is kept when there is no room or no subscriber
        // depends on the buffer and replay that createFlow set.
        obtainFlow(eventName).tryEmit(value)
    }
}
