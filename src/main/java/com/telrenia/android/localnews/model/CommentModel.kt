/*
 * Rows of a comment's reply list as a sealed type, so an adapter can switch over the main comment,
 * each reply and the closing hint.
 */
package com.telrenia.android.localnews.model

import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment

/** One row of a comment's reply list. */
sealed class CommentModel {
    data class CommentMain(val comment: Comment) : CommentModel()
    data class CommentSecondary(val comment: ReplyComment) : CommentModel()
    data class CommentNoMoreHint(val hint: String = "") : CommentModel()
}
