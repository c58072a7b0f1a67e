package com.telrenia.android.localnews.core.eventbus

class HtmlLinkClickEvent(val url: String, val newsId: Long, val linkType: HtmlLinkEnum)
