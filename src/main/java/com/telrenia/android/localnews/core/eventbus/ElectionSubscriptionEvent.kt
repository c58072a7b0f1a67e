/*
 * Event carrying an Int id and its new subscribed state.
 */
package com.telrenia.android.localnews.core.eventbus

class ElectionSubscriptionEvent(val id: Int, val subscribed: Boolean)
