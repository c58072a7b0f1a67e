package com.telrenia.android.localnews.network.req

/** preIds: ids the widget showed before; city: the user's city as shown. */
data class ForWidgetReq(val preIds: String = "", val city: String = "")
