/*
 * Updates one notice record through the notice DAO of the view model's database.
 */
package app.home.viewmodel

class NoticeSettingsUpdateJob(
    private val timeMillis: Long,
    private val viewModel: NoticeViewModel,
    private val startTime: Long,
    private val type: Int
) {
    suspend fun run() {
        // A zero time updates only the status; any other value stores the new time.
        if (timeMillis == 0L) {
            viewModel.newsDb.noticeDao().updateNoticeStatus(startTime, type)
        } else {
            viewModel.newsDb.noticeDao().updateNoticeTime(startTime, timeMillis, type)
        }
    }
}
