/*
 * Waits three seconds, then opens the main screen unless pendingEnterMain was set in the meantime,
 * as LoginAdListener does.
 */
package app.ui.login

import com.telrenia.android.localnews.ui.login.LoginActivity
import kotlinx.coroutines.delay

class LoginDelayCoroutine(private val activity: LoginActivity) {
    suspend fun run() {
        delay(3000)
        if (!activity.pendingEnterMain) {
            activity.openMainActivity()
        }
    }
}
