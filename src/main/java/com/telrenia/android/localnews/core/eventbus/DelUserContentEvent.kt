/*
 * Event pairing a news id with an Int object type code.
 */
package com.telrenia.android.localnews.core.eventbus

class DelUserContentEvent(val newsId: Long, val objType: Int)
