package app.home.viewmodel

import localnews.api.UserCenter
import localnews.api.UserSingleton

/**
 * Sends the stored user's notice switches to the server; without a user nothing is sent. The
 * caller runs it in the view model's scope.
 */
suspend fun saveNoticeSettings(viewModel: NoticeViewModel) {
    val user = UserCenter.getUser() ?: return
    val params = hashMapOf<String, Any>(
        "commentNotice" to user.commentNotice,
        "replyNotice" to user.replyNotice,
        "likeNotice" to user.likeNotice,
        "referNotice" to user.referNotice,
        "likeContentNotice" to user.likeContentNotice,
    )
    UserSingleton.collectFlow(UserSingleton.requestFlow { updateNoticeConfig(params) })
}
