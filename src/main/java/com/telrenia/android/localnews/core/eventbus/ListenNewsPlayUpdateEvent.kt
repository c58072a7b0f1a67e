/*
 * Event carrying an optional News, null by default.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

class ListenNewsPlayUpdateEvent(val news: News? = null)
