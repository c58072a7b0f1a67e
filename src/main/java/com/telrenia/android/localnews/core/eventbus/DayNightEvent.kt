/*
 * Event with the night flag; isFromMain defaults to false.
 */
package com.telrenia.android.localnews.core.eventbus

class DayNightEvent(val isNight: Boolean, val isFromMain: Boolean = false)
