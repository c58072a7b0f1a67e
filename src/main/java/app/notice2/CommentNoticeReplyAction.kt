package app.notice2

import androidx.lifecycle.viewModelScope
import app.home.viewmodel.SetCommentRemindJob
import com.telrenia.android.localnews.model.Notice
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class CommentNoticeReplyAction(val fragment: NoticeListFragment, val notice: Notice) : Lambda<Unit>(1), (Notice) -> Unit {
    /**
     * The item argument is ignored; the notice captured at construction is used.
     */
    override fun invoke(item: Notice) {
        // Sends the inverse of isOpenNotify, so each call flips the current setting. The job takes
        // its arguments in this order (comment id, reply id, type, objType, news id) and posts
        // (ok, comment id, reply id), which UpdateNoticeCoroutine matches.
        fragment.noticePager.viewModelScope.launch {
            SetCommentRemindJob(fragment.noticePager,
                notice.commentId,
                notice.replyId,
                notice.type,
                notice.objType,
                notice.newsId,
                notice.isOpenNotify.not()).run()
        }
    }
}
