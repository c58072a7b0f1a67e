package service.notification

import app.support.Analytics
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.model.FcmPush
import repository.newsdb.NewsRepository

/**
 * The FCM pushes kept until they can be shown (by the screen status they wait for: 1 unlock,
 * 2 foreground, 3 background, 4 screen on, 5 network), and the time a push was last shown.
 */
object NotificationShownReporter {

    private val dao get() = NewsRepository.instance.database.fcmPushDao()

    /** Why an FCM push was not shown; logged as "Code" with Sum_FcmPush_ShowFail. */
    const val CODE_NOTIFY_DISABLED = 1
    const val CODE_CONFIG_NULL = 2
    const val CODE_FIRST_DAY = 3
    const val CODE_OUT_OF_TIME = 4
    const val CODE_FOREGROUND = 5
    const val CODE_LANDSCAPE = 6
    const val CODE_RECEPTION_HIDDEN = 7
    const val CODE_SCREEN_LOCKED = 8
    const val CODE_EXPIRED = 9
    const val CODE_DATE_MISMATCH = 10
    const val CODE_NULL_NOTIFICATION = 11

    /** Read by the FCM push work, which shows at most one cached push an hour. */
    fun report() {
        try {
            MMKV.defaultMMKV().encode("key_fcm_push_last_show_time", System.currentTimeMillis())
        } catch (e: Exception) {
            e.toString()
        }
    }

    /** A supplement push is judged with no last-show time. */
    fun clearShown() {
        try {
            MMKV.defaultMMKV().removeValueForKey("key_fcm_push_last_show_time")
        } catch (e: Exception) {
            e.toString()
        }
    }

    /** Logged as an FCM push of this notice type arrives, before its display checks. */
    fun reportNoticeType(noticeType: String) = Analytics.logEvent("Sum_FcmPush_Receive", "NoticeType", noticeType)
    fun syncNoticeType(noticeType: String) = reportNoticeType(noticeType)
    fun processNoticeType(noticeType: String) = reportNoticeType(noticeType)

    suspend fun recordPush(push: FcmPush) = dao.insertFcmPush(push)

    suspend fun deletePush(pushId: String) = dao.deleteFcmPushById(pushId)

    suspend fun getShownPushes(): List<FcmPush> = dao.getAllFcmPush()

    private suspend fun pushesFor(screenStatus: Int) = dao.getAllFcmPush().filter { it.screenStatus == screenStatus }

    suspend fun getUnlockPushes() = pushesFor(1)
    suspend fun getForegroundPushes() = pushesFor(2)
    suspend fun getBackgroundPushes() = pushesFor(3)
    suspend fun getScreenPushes() = pushesFor(4)
    suspend fun getNetworkPushes() = pushesFor(5)
}
