/*
 * Event carrying whether the network is now available.
 */
package com.telrenia.android.localnews.core.eventbus

class NetworkChangeEvent(val isAvailable: Boolean)
