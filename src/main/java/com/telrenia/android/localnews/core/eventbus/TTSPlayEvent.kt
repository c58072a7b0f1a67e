/*
 * Event with a play flag and an optional news id, null by default.
 */
package com.telrenia.android.localnews.core.eventbus

class TTSPlayEvent(val isPlay: Boolean, val newsId: Long? = null)
