/*
 * Event with one flag, userLoaded, false by default.
 */
package com.telrenia.android.localnews.core.eventbus

class PreferenceEvent(val userLoaded: Boolean = false)
