/*
 * Logs the user out by sending a logout InitType through UserSingleton and reporting the outcome
 * in logoutResult. A request error posts false. On an AuthModel, LogoutStepsJob saves it. If the
 * user's language differs from the default, it restarts the app instead. Otherwise it posts true,
 * then clears tokens, cached keys and block lists.
 */
package app.home.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import request.RetryPolicy
import app.support.KeyValueStore
import app.support.LoginDataCleaner
import app.support.BlockHelper
import app.language.LanguageManager
import app.push.SettingsStore
import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import app.task.TaskScheduler
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.network.req.InitType
import com.telrenia.android.localnews.service.FCMService
import com.tencent.mmkv.MMKV
import localnews.api.NewsApi
import localnews.api.UserCenter
import localnews.api.UserSingleton
import java.util.concurrent.CancellationException

class LogoutJob constructor(
	private val logoutResult: MutableLiveData<Boolean>,
	private val viewModel: MeViewModel
) {
	suspend fun run() {
		try {
			val userStr = try {
				MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
			} catch (e: Exception) {
				e.toString()
				""
			}
			GsonProvider.getGson().fromJson(userStr, ThirdAuthModel::class.java)
		} catch (e: Exception) {
			e.toString()
		}
		val initType = InitType.createLogout()
		UserSingleton.collectFlow(
			UserSingleton.requestFlow(LogoutRequest(initType)),
			RetryPolicy(true) { throwable ->
				 throwable is CancellationException
			},
			LogoutErrorHandler(logoutResult),
			LogoutStepsJob(logoutResult, viewModel)
		)
	}

	private class LogoutRequest constructor(
		private val initType: InitType
	) : (NewsApi) -> Flow<BaseResponse<AuthModel>> {
		override fun invoke(api: NewsApi): Flow<BaseResponse<AuthModel>> {
			return api.initAuthRx(initType)
		}
	}

	private class LogoutErrorHandler constructor(
		private val logoutResult: MutableLiveData<Boolean>
	) : (Throwable) -> Unit {
		override fun invoke(throwable: Throwable) {
			// Any request failure, whatever its type, reports the logout as failed.
			logoutResult.postValue(false)
		}
	}

	private class LogoutStepsJob constructor(
		private val logoutResult: MutableLiveData<Boolean>,
		private val viewModel: MeViewModel
	) : suspend (AuthModel) -> Unit {
		override suspend fun invoke(authModel: AuthModel) {
			// Records that true was already posted, so the catch below never follows it with
			// false.
			var posted = false
			try {
				// Runs before third_auth_key is cleared. An exception here skips every later step
				// and posts false.
				UserCenter.checkAndUploadInfo(authModel.user)
				KeyValueStore.putObject("third_auth_key", null)
				// The restart branch returns without posting to logoutResult, so observers get
				// neither true nor false.
				if (authModel.user.appLanguage != LanguageManager.defaultLanguage) {
					/** 语言不一致时，更新用户信息和语言重启App */
					UserCenter.saveAuthModel(authModel)
					LoginDataCleaner.cleanData()
					LanguageManager.applyLanguage(
						NewsApplication.getApplication(),
						authModel.user.appLanguage ?: ""
					)
					LanguageManager.wrapContext(NewsApplication.getApplication())
					SettingsStore.instance.resetSettings()
					val command = RestartAppCommand()
					(EventBusHolder.instance.value as EventBusCore?)?.let {
						it.post(false, RestartAppCommand::class.java.name, command)
					}
					return
				}
				// The value returned by saveAuthModel decides which cleanup branch runs below.
				val isChanged = UserCenter.saveAuthModel(authModel)
				// Success is posted before cleanup, so observers may see true while tokens and
				// caches are still being cleared.
				logoutResult.postValue(true)
				posted = true

				KeyValueStore.putString("FCM_TOKEN", "")
				FCMService.clearToken()
				KeyValueStore.putObject("key_local_service", null)
				KeyValueStore.putList("key_consume_category", emptyList<Any>())
				// Both branches post RefreshUserEvent. Only the unchanged branch clears media
				// follows before it, and history news and scheduled tasks after it.
				if (isChanged) {
					val event = RefreshUserEvent()
					(EventBusHolder.instance.value as EventBusCore?)?.let {
						it.post(false, RefreshUserEvent::class.java.name, event)
					}
				} else {
					LoginDataCleaner.cleanMediaFollow()
					val event = RefreshUserEvent()
					(EventBusHolder.instance.value as EventBusCore?)?.let {
						it.post(false, RefreshUserEvent::class.java.name, event)
					}
					viewModel.newsDb.newsDao().clearHistoryNews()
					TaskScheduler.instance.cancelAll()
				}
				// Block lists are cleared and then reloaded in either branch.
				BlockHelper.clearBlockLists()
				BlockHelper.reloadBlockLists()
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				e.toString()
				// Once success is posted, a failing cleanup step does not turn it into a failure.
				if (!posted) logoutResult.postValue(false)
			}
		}
	}
}
