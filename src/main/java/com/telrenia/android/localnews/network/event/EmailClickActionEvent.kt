package com.telrenia.android.localnews.network.event

/** Bus event of a tap in a news e-mail, posted when its news detail is shown. */
class EmailClickActionEvent(
    val action: Action,
    val deepLinkValue: String,
    val email: String,
    val emailId: String,
    val newsId: String
) {
    enum class Action { NEWS_DETAIL_SHOW }
}
