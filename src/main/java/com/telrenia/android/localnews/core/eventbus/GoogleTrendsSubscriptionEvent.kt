/*
 * Event carrying one subscribed flag for the trends subscription.
 */
package com.telrenia.android.localnews.core.eventbus

class GoogleTrendsSubscriptionEvent(val subscribed: Boolean)
