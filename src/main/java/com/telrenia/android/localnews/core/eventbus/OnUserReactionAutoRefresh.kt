/*
 * Event carrying a Long last data time, zero by default.
 */
package com.telrenia.android.localnews.core.eventbus

class OnUserReactionAutoRefresh(val lastDataTime: Long = 0L)
