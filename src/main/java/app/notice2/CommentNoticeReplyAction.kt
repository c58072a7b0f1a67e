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
        // Sends the inverse of isOpenNotify, so each call flips the current setting.
        fragment.noticePager.viewModelScope.launch {
            SetCommentRemindJob(fragment.noticePager,
                newsId = notice.newsId,
                commentId = notice.commentId,
                objType = notice.objType,
                replyFlag = notice.type,
                replyId = notice.replyId,
                noticeFlag = notice.isOpenNotify.not()).run()
        }
    }
}
