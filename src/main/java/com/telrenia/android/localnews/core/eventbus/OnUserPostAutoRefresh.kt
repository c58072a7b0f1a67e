/*
 * Event carrying a Long publish time, zero by default.
 */
package com.telrenia.android.localnews.core.eventbus

class OnUserPostAutoRefresh(val publishDateTime: Long = 0L)
