/*
 * Switches the app language and then restarts the app. It first applies the language to the
 * application context, stores it on the current user if there is one, and refreshes the app
 * shortcut. Next it clears login data and resets the settings store. Finally it posts a
 * RestartAppCommand on the event bus and finishes the activity.
 */
package com.telrenia.android.localnews.ui.settings

import evranix.EventBusCore
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import app.language.LanguageManager
import app.push.SettingsStore
import app.support.LoginDataCleaner
import app.support.updateAppShortcut
import localnews.api.UserCenter

class LanguageChangeCoroutine(
    private val activity: SelectLanguageActivity,
    private val language: String
) {
    suspend fun run() {
        LanguageManager.applyLanguage(activity.applicationContext, language)

        UserCenter.getUser()?.let {
            it.appLanguage = language
            UserCenter.updateUser(it)
        }
        updateAppShortcut(NewsApplication.instance)

        LoginDataCleaner.cleanData()
        SettingsStore.instance.reset()

        // Restart the app
        val command = RestartAppCommand()
        EventBusHolder.get()?.postEvent(false, RestartAppCommand::class.java.name, command)
        activity.finish()
    }
}
