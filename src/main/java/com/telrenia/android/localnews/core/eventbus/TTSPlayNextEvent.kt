/*
 * Event carrying an optional News, null unless given.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

class TTSPlayNextEvent(val news: News? = null)
