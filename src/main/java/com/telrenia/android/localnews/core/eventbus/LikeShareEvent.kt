package com.telrenia.android.localnews.core.eventbus

import com.telrenia.android.localnews.model.News

class LikeShareEvent(val news: News, val isLike: Boolean? = null, val isFromViewSelf: Boolean = false)
