/*
 * Runs a third-party login and applies its result: thirdLogin collects the login flow, sends
 * errors to fail and passes each AuthModel to onLoginSuccess. That compares the account's language
 * with the current one. If they match, it saves the auth model, refreshes user state, blanks and
 * refreshes the FCM token, reloads block lists and calls success. If they differ, it saves the
 * model, clears login data, applies the new language and posts a restart command without calling
 * success.
 */
package app.support

import com.blankj.utilcode.util.LogUtils
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.req.LoginReq
import com.telrenia.android.localnews.service.FCMService
import com.tencent.mmkv.MMKV
import app.language.LanguageManager
import app.push.SettingsStore
import localnews.api.UserCenter
import localnews.api.UserSingleton
import news.task.TaskManager
import com.telrenia.android.localnews.core.eventbus.EventBusHolder

suspend fun thirdLogin(
    req: LoginReq,
    fail: ((Throwable) -> Unit)? = null,
    success: (suspend (authResult:AuthModel) -> Unit)? = null
){
    UserSingleton.collectFlow(UserSingleton.requestFlow { thirdLogin(req) }, onError = {
        fail?.invoke(it)
    }) {
        onLoginSuccess(
            it,
            success
        )
    }
}

private suspend fun onLoginSuccess(authModel:AuthModel, success:(suspend (authResult:AuthModel) -> Unit)?){
    UserCenter.checkAndUploadInfo(authModel.user)
    LogUtils.d(
        TAG_LOGIN, "uid ${authModel.user.id} oldlang"
                + "${authModel.user.appLanguage}  savebefore " + LanguageManager.languageCode +
                "newlang ${authModel.user.appLanguage}"
    )
    val oldlanguage = LanguageManager.languageCode
    val newLanguage = authModel.user.appLanguage
    // Same language: keep the session and refresh the user; otherwise switch the language and restart
    if (
        oldlanguage == newLanguage
    ) {
        val result = UserCenter.saveAuthModel(authModel)
        // A failed save clears media follows and user data and refreshes tasks, yet still posts
        // RefreshUserEvent and goes on to the token and block-list steps below.
        if (!result) {
            LogUtils.d(TAG_LOGIN, "saveAuthModel false")
            LoginDataCleaner.cleanMediaFollow()
            val refreshUserEvent = RefreshUserEvent()
            EventBusHolder.bus.get()?.post(false, RefreshUserEvent::class.java.name, refreshUserEvent)
            LoginDataCleaner.store.clearUserData()
            TaskManager.instance.refresh()
        } else {
            val refreshUserEvent = RefreshUserEvent()
            EventBusHolder.bus.get()?.post(false, RefreshUserEvent::class.java.name, refreshUserEvent)
        }
    } else {
        UserCenter.saveAuthModel(authModel)
        LoginDataCleaner.cleanData()
        LogUtils.d(TAG_LOGIN, "refresh user")
        val currentThreadName = Thread.currentThread().name
        // A null account language falls back to LanguageManager.defaultLanguage.
        LanguageManager.applyLanguage(
            NewsApplication.getInstance(),
            newLanguage ?: LanguageManager.defaultLanguage
        )
        LanguageManager.wrapContext(NewsApplication.getInstance())
        SettingsStore.instance.refresh()
        // 快试新语言，重启本APP
        EventBusHolder.bus.get()?.post(false, RestartAppCommand::class.java.name, RestartAppCommand())
        // Returning here skips the token refresh, block-list reload and success callback.
        return
    }
    try {
        // The stored token is blanked before FCMService.refreshToken; a failure to blank it is
        // ignored.
        MMKV.defaultMMKV().encode("FCM_TOKEN", "")
    } catch (e: Exception) {
        e.toString()
    }

    FCMService.refreshToken()

    // Lists are cleared before the reload so it starts from empty lists.
    BlockHelper.clearBlockLists()
    BlockHelper.reloadBlockLists()
    success?.invoke(authModel)
}
