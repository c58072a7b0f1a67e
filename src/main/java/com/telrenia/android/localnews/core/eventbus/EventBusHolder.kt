package com.telrenia.android.localnews.core.eventbus

import evranix.EventBusCore
import evranix.EventBusProvider

object EventBusHolder {
    fun get(): EventBusCore? = EventBusProvider.get()
}
