/*
 * Event naming a news id and an image index within it.
 */
package com.telrenia.android.localnews.core.eventbus

class HtmlImageLoadEvent(val newsId: Long, val index: Int)
