/*
 * Event with a required News and a userId defaulting to zero.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

class PostElectionContentEvent(val news: News, val userId: Long = 0L)
