package com.telrenia.android.localnews.core.eventbus

/** Where a link clicked in a news body leads. */
enum class HtmlLinkEnum {
    HtmlLink,
    Youtube,
    Browser
}
