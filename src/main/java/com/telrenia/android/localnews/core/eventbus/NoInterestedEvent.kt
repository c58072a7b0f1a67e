/*
 * Event naming a news id and list position, both zero by default.
 */
package com.telrenia.android.localnews.core.eventbus

class NoInterestedEvent(val newsId: Long = 0L, val newsItemPosition: Int = 0)
