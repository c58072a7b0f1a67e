/*
 * Event carrying a single subscribed flag for this subscription.
 */
package com.telrenia.android.localnews.core.eventbus

class HistoryTodaySubscriptionEvent(val subscribed: Boolean)
