package com.telrenia.android.localnews.core.eventbus

import java.io.Serializable

class HtmlLinkClickEvent(val url: String, val newsId: Long, val linkType: HtmlLinkEnum) : Serializable
