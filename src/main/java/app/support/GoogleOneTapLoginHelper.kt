package app.support

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import app.callbacks2.ResultHandler
import com.localnews.android.telrenia.kr.R

/**
 * Google One Tap sign-in for the login screen. Built during the activity's onCreate, since it
 * registers an activity-result launcher. A credential reaches onLoginSuccess as
 * (login type 3 = Google, account id, id token); anything else reaches onLoginFail.
 */
class GoogleOneTapLoginHelper(val activity: AppCompatActivity) {
    var onLoginSuccess: ((Int, String?, String?) -> Unit)? = null
    var onLoginFail: (() -> Unit)? = null

    val oneTapClient: SignInClient = Identity.getSignInClient(activity)

    val signInRequest: BeginSignInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(activity.getString(R.string.default_web_client_id))
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .setAutoSelectEnabled(true)
        .build()

    // ResultHandler's One Tap branch (any kind but 5 and 8) reads the credential.
    val launcher: ActivityResultLauncher<IntentSenderRequest> =
        activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ResultHandler(this, 0))

    fun startOneTapSignIn(result: BeginSignInResult, onFailure: () -> Unit) {
        OneTapSignInResultHandler(this, onFailure)(result)
    }
}
