package settings

import app.support.AppDispatchers
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import kotlinx.coroutines.launch

/** The push strategies (push configs) of the server, brought up to date when the splash starts. */
class PushSettings {

    /** Runs in the app scope, so the sync goes on after the splash closes; it asks at most once a day. */
    fun load() {
        AppDispatchers.appScope.launch { PushNotifyTask.instance.syncPushStrategy() }
    }

    companion object {
        val instance = PushSettings()
    }
}
