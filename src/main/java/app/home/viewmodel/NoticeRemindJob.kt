/*
 * Checks for new notice reminders from the last stored sequence number. It then hands the request
 * flow to UserSingleton's collector, along with a cancellation filter, an error handler that still
 * shows the badge, and a handler that saves the unread count.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.network.req.NoticeReq
import com.tencent.mmkv.MMKV
import localnews.api.UserSingleton
import request.RetryPolicy

class NoticeRemindJob(
    private val viewModel: MeViewModel,
) {
    suspend fun run() {
        // A failed read falls back to sequence 0.
        val seq = try {
            MMKV.defaultMMKV().decodeLong("check_notice_remind_seq")
        } catch (t: Exception) {
            t.toString()
            0L
        }
        val flow = UserSingleton.requestFlow { checkRemind(NoticeReq(seq, 0)) }
        UserSingleton.collectFlow(
            flow,
            RetryPolicy(true, CancellationRetryPredicate()),
            NoticeRemindErrorHandler(viewModel),
            SaveUnreadNoticeCountJob(viewModel),
        )
    }
}
