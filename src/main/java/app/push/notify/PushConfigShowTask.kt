package app.push.notify

import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.PushConfig

/** Posts the local push of one config: 1 history today, 3 morning paper, any other hot news. */
class PushConfigShowTask(
    private val task: PushNotifyTask,
    private val config: PushConfig,
    private val type: Int,
) : suspend () -> Unit {
    override suspend fun invoke() = when (type) {
        1 -> task.notifyHelper.localPushHistoryToday(config)
        3 -> task.notifyHelper.localPushMorningPaper(config)
        else -> task.notifyHelper.localPushEveningNews(config)
    }
}
