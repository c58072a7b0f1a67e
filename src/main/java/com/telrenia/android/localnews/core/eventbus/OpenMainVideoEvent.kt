/*
 * Event carrying the Long id of the news to open.
 */
package com.telrenia.android.localnews.core.eventbus

class OpenMainVideoEvent(val newsId: Long)
