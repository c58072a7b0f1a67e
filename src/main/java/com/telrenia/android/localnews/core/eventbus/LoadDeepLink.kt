/*
 * Event with an optional News and a loaded flag, false by default.
 */
package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

class LoadDeepLink(val news: News? = null, val loaded: Boolean = false)
