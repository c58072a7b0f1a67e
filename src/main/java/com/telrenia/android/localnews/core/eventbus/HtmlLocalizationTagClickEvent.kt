/*
 * Event with a context hash code, a news id and a String tag id.
 */
package com.telrenia.android.localnews.core.eventbus

class HtmlLocalizationTagClickEvent(val contextHashCode: Int, val newsId: Long, val tagId: String)
