/*
 * Shows the Google One Tap sign-in prompt from a BeginSignInResult and is used as a plain function
 * callback. It launches the result's IntentSender through the helper's launcher on the activity's
 * lifecycle scope and logs an analytics event once the prompt is launched. If no activity can
 * handle the request, onFailure runs.
 */
package app.support

import android.content.ActivityNotFoundException
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.identity.BeginSignInResult
import kotlinx.coroutines.launch

class OneTapSignInResultHandler(
    private val helper: GoogleOneTapLoginHelper,
    private val onFailure: () -> Unit,
) : Function1<BeginSignInResult, Unit> {

    override fun invoke(result: BeginSignInResult) {
        try {
            helper.activity.lifecycleScope.launch {
                // A finishing activity gets neither the prompt nor onFailure.
                if (!helper.activity.isFinishing) {
                    try {
                        val sender: IntentSender = result.pendingIntent.intentSender
                        helper.launcher.launch(IntentSenderRequest.Builder(sender).build())
                        analyticsInstance.logEvent("Me_Login_AutoGoogle_Dialog_Show")
                    } catch (e: ActivityNotFoundException) {
                        e.localizedMessage
                        onFailure()
                    }
                }
            }
        } catch (e: ActivityNotFoundException) {
            e.localizedMessage
            onFailure()
        }
    }
}
