/*
 * Saves the unread notice count from a reminder response, then stores the response's sequence on
 * the view model and refreshes the badge.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.network.rsp.CheckRemindResponse
import com.tencent.mmkv.MMKV

class SaveUnreadNoticeCountJob(
    private val viewModel: MeViewModel,
) : suspend (CheckRemindResponse) -> Unit {
    override suspend fun invoke(response: CheckRemindResponse) {
        val unreadCount = response.count

        val unreadCountKey = "unread_notice_count"
        // A failed write is swallowed, so the sequence and the badge still update.
        try {
            MMKV.defaultMMKV().encode(unreadCountKey, unreadCount)
        } catch (t: Exception) {
            t.toString()
        }
        viewModel.noticeRemindSeq = response.seq
        viewModel.showNoticeBadge()
    }
}
