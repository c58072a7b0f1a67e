/*
 * Event with a news id, the clicked index and the image url list.
 */
package com.telrenia.android.localnews.core.eventbus

class HtmlImageClickEvent(val newsId: Long, val index: Int, val imageUrls: List<String>)
