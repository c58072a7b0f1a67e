/*
 * Aliases for EventBusProvider: both properties return its instance, and all four functions return
 * its get(), which may be null.
 */
package com.telrenia.android.localnews.core.eventbus

import evranix.EventBusCore
import evranix.EventBusProvider

object EventBusHolder {
    val instance: EventBusProvider.Holder get() = EventBusProvider.instance
    val bus: EventBusProvider.Holder get() = EventBusProvider.instance

    fun get(): EventBusCore? = EventBusProvider.get()
    fun getCore(): EventBusCore? = get()
    fun getEventBus(): EventBusCore? = get()
    fun getBus(): EventBusCore? = get()
}
