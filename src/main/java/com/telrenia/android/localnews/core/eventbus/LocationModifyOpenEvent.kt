/*
 * Event carrying one flag, isFromLocal, and nothing else.
 */
package com.telrenia.android.localnews.core.eventbus

class LocationModifyOpenEvent(val isFromLocal: Boolean)
