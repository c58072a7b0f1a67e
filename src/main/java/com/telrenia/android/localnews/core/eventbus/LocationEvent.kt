/*
 * Event with an Int result code and an optional message.
 */
package com.telrenia.android.localnews.core.eventbus

class LocationEvent(val code: Int, val msg: String? = null)
