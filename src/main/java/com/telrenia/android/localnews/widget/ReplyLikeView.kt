/*
 * Reports one reply's like state to the CommentItemView base class and turns a like click into a
 * background call to CommentLikeHelper. Set comment and objType before use; with no comment a
 * click does nothing, isLiked is false and the count is 0.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import app.comment.CommentLikeHelper
import app.image.transform.CommentItemView
import app.support.coroutineExceptionHandler
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReplyLikeView(context: Context, attrs: AttributeSet?) :
    CommentItemView(context, attrs, 0) {

    var comment: ReplyComment? = null
    var objType = 0

    override fun onLikeClick() {
        // The comment and objType are copied into locals so the coroutine works with the values
        // from click time, even if the fields are reassigned first.
        val comment = comment
        if (comment != null) {
            val type = objType
            // The call asks for the opposite of the current state. Nothing here changes comment or
            // redraws the view.
            val isLike = !comment.isLike
            CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
                CommentLikeHelper
                    .updateCommentLikeStatus(type,
                        comment,
                        isLike)
            }
        }
    }

    override fun isLiked(): Boolean {
        return comment?.isLike ?: false
    }

    override fun getLikeCount(): Int {
        return comment?.likeCount ?: 0
    }

}
