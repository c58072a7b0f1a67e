package app.push

import app.support.AppDispatchers
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import kotlinx.coroutines.launch
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository
import stringitems.PushLimiter

/**
 * The stored push settings of the user: the push configs and news categories fetched in the
 * current language (dropped on reset, after a login or language change), the cleaning of old
 * news and the news of the daily listen-to-news push.
 */
class SettingsStore private constructor() {

    private val repository: NewsRepository
        get() = NewsRepository.instance

    fun reset() {
        PushLimiter.clear()
        AppDispatchers.appScope.launch {
            repository.deleteAllPushConfigs()
        }
    }

    fun refresh() = reset()

    fun resetSettings() = reset()

    suspend fun deleteWeekAgoNews() = repository.deleteWeekAgoNews()

    /** Runs the show task of a local push of this type on the app scope. */
    fun requestPush(type: Int, task: suspend () -> Unit) {
        AppDispatchers.appScope.launch { task() }
    }

    /** Hands the configs of one push type to the callback, in order. */
    suspend fun dispatchPushes(pushType: Int, configs: List<PushConfig>, callback: suspend (PushConfig) -> Unit) {
        configs.forEach { callback(it) }
    }

    /** The first news of the morning paper (noticeType 1) or the evening paper (any other). */
    suspend fun loadConfig(noticeType: Int, callback: SingleCallback<News>) {
        val result = UserSingleton.request {
            if (noticeType == 1) getMorningPaper(hashMapOf()) else getEveningPaper(hashMapOf())
        }
        val news = result.data?.data?.list?.firstOrNull()
        if (news == null) callback.onFailure() else callback.onSuccess(news)
    }

    companion object {
        val instance: SettingsStore by lazy { SettingsStore() }
    }
}
