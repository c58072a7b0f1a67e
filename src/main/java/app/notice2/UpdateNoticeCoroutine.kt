/*
 * Flips the notify flag on notices whose comment id equals triple.second and, unless triple.third
 * is 0, whose reply id equals triple.third. It then starts a settings job and resubmits the list.
 * Matching runs on the IO dispatcher over a shallow copy of the adapter's list, so the flags
 * change on the shared notice objects.
 */
package app.notice2

import kotlinx.coroutines.CoroutineScope
import app.support.AppDispatchers
import app.home.viewmodel.NoticeSettingsUpdateJob
import com.telrenia.android.localnews.model.NoticeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("EXPERIMENTAL_API_USAGE", "NOTHING_TO_INLINE")
suspend inline fun updateNoticeCoroutine(that: NoticeListFragment, triple: Triple<Boolean, Long, Long>) {
    val adapter = that.noticeAdapter ?: return
    val list = adapter.notices?.toMutableList() ?: return
    withContext(Dispatchers.IO) {
        // Ends as the noticeFlag of the last match, or 0 when nothing matched.
        var type = 0
        list.forEach {
            if (it is NoticeModel.NoticeItem) {
                if (triple.third == 0L) {
                    if (triple.second == it.notice.commentId) {
                        it.notice.changeOpenNotify()
                        type = it.notice.noticeFlag
                    }
                } else {
                    if (triple.second == it.notice.commentId && triple.third == it.notice.replyId) {
                        it.notice.changeOpenNotify()
                        type = it.notice.noticeFlag
                    }
                }
            }
        }
        // A fresh scope, not a child of withContext, so the adapter refresh below does not wait
        // for this job.
        CoroutineScope(Dispatchers.IO + AppDispatchers.ioDispatcher).launch {
            NoticeSettingsUpdateJob(triple.third, that.noticePager, triple.second, type).run()
        }
    }
    that.noticeAdapter?.setNotices(list)
    that.updateEmptyState()
}
