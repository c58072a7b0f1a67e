/*
 * Dispatches clicks in the replies list first on ClickType, then on the type of the clicked
 * object, using the activity's ids and launcher.
 */
package com.telrenia.android.localnews.ui.comment

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.user.UserHomePageActivity

/**
 * Clicks in the replies list: a reply or the comment opens the input to answer it, an avatar or
 * name opens the author's page.
 */
class ReplyAdapterCallback(private val activity: RepliesListActivity) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, any: Any, type: ClickType) {
        when (type) {
            // Both branches pass the activity's commentId, not the clicked item's, and only a
            // ReplyComment adds its own id. A null content or name becomes empty, and a null
            // launcher skips the click.
            ClickType.COMMENT -> when (any) {
                is ReplyComment -> activity.launcher?.openComments(
                    activity.objType, activity.newsId, activity.commentId, any.content.orEmpty(),
                    any.userName.orEmpty(), any.userId, any.id
                )
                is Comment -> activity.launcher?.openComments(
                    activity.objType, activity.newsId, activity.commentId, any.content.orEmpty(),
                    any.userName.orEmpty(), any.userId
                )
            }
            // Only a Comment opens a profile here; an avatar click on any other object does
            // nothing.
            ClickType.AVATAR_CLICK -> if (any is Comment) {
                UserHomePageActivity.start(view.context, any.userId, any.userName.orEmpty(), "ReplyList")
            }
            else -> {}
        }
    }
}
