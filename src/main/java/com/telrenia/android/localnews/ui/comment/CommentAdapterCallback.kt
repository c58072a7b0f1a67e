package com.telrenia.android.localnews.ui.comment

import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import ui.dialog.CommentMenuDialog
import ui.dialog.CommentMoreDialog

/**
 * Clicks in the comment list: a comment opens its replies, a reply opens its menu (the more dialog
 * for the user's own one), an avatar or name opens the author's page.
 */
class CommentAdapterCallback(private val fragment: CommentListFragment) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, any: Any, type: ClickType) {
        when (type) {
            ClickType.COMMENT -> when (any) {
                is ReplyComment -> {
                    val news = fragment.news
                    if (any.isSelf == 1 && news != null) {
                        CommentMoreDialog(fragment.objType, news, any.commentId, any.id, any.content.orEmpty())
                            .showInternal(fragment.childFragmentManager)
                    } else {
                        CommentMenuDialog.show(
                            fragment.childFragmentManager, any.userId, any.userName.orEmpty(),
                            CopyReplyAction(fragment, any),
                            BlockReplyUserAction(fragment, any),
                            ReportReplyUserAction(fragment, any),
                            ReportCommentAction(fragment, any)
                        )
                    }
                }
                is Comment -> RepliesListActivity.start(view.context, fragment.objType, fragment.newsId, any.id)
            }
            ClickType.AVATAR_CLICK -> if (any is Comment) {
                UserHomePageActivity.start(view.context, any.userId, any.userName.orEmpty(), "CommentList")
            }
            else -> {}
        }
    }
}
