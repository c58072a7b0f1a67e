/*
 * Removes every notice item whose id equals pair.first from a copy of the adapter's list, working
 * on the IO dispatcher. It returns early if the adapter or its list is null. Only when removeIf
 * reports a match are edge dividers stripped, the list resubmitted and the empty state refreshed.
 */
package app.notice2

import com.telrenia.android.localnews.model.NoticeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("NOTHING_TO_INLINE")
suspend inline fun removeNoticeCoroutine(that: NoticeListFragment, pair: Pair<Long, Boolean>) {
    val adapter = that.noticeAdapter ?: return
    val list = adapter.notices?.toMutableList() ?: return
    if (withContext(Dispatchers.IO) {
            list.removeIf {
                it is NoticeModel.NoticeItem && it.notice.id == pair.first
            }
        }) {
        that.removeEdgeDividers(list)
        that.noticeAdapter?.setNotices(list)
        that.updateEmptyState()
    }
}
