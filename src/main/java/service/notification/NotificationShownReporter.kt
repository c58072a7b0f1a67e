package service.notification

import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.model.FcmPush
import repository.newsdb.NewsRepository

/**
 * The FCM pushes kept until they can be shown (by the screen status they wait for: 1 unlock,
 * 2 foreground, 3 background, 4 screen on, 5 network), and the time a push was last shown.
 */
object NotificationShownReporter {

    private val dao get() = NewsRepository.instance.database.fcmPushDao()

    /** Read by the FCM push work, which shows at most one cached push an hour. */
    fun report() {
        try {
            MMKV.defaultMMKV().encode("key_fcm_push_last_show_time", System.currentTimeMillis())
        } catch (e: Exception) {
            e.toString()
        }
    }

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
