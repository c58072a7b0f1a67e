/*
 * Drives the login screen through Facebook and Google sign-ins in Robolectric and checks the login
 * type it returns and the third-party id the server stored. guest() runs before each test,
 * installing the SDK init providers and loading the user info. login() builds the activity and
 * hands it to facebook or google, which play the provider's screen by feeding a result back. It
 * then idles the server and reads the result extra. logout() goes through the settings screen, so
 * a second login checks that the server keeps the same account.
 */
package com.telrenia.android.localnews.ui.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.internal.FacebookInitProvider
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.firebase.provider.FirebaseInitProvider
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.serverUser
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : ServerTest() {
    @Before
    fun guest() {
        // Robolectric does not install the manifest's providers; the system would start these.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.localnews.android.telrenia.kr.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.localnews.android.telrenia.kr.FacebookInitProvider")
        // Loads the user info before each test, so every login starts with a user already
        // requested from the server.
        runBlocking { UserSingleton.request { getUserInfoCall() } }
    }

    /** Opens login from the me tab's path, lets [answer] play the sign-in screen, and returns the login's result code. */
    private fun login(answer: (LoginActivity) -> Unit): Int {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get()
        answer(activity)
        TestServer.idle(3000)
        // Reads result_key_login_type from the result the activity set; 0 comes back when the
        // extra is absent, so a test expecting 1 fails if login never set it.
        return shadowOf(activity).resultIntent.getIntExtra("result_key_login_type", 0)
    }

    private fun facebook(activity: LoginActivity) {
        activity.binding.actionLoginFacebook.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // Recovers the request the Facebook SDK packed into the launched intent, because the token
        // result below is built from that same request.
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
        // A granted token whose user id, fb-42, is the value the tests later expect as
        // accountThirdId.
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-42", listOf("public_profile"), null, null, null, null, null, null)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        // Sets a current profile with the same id, as the SDK would after a real login.
        Profile.setCurrentProfile(Profile("fb-42", "Minsu", null, "Kim", "Minsu Kim", null))
    }

    private fun google(activity: LoginActivity) {
        // The account carries g-7, the value the Google tests expect back as accountThirdId.
        val account = GoogleSignInAccount.zaa("g-7", "g-id-token", "jiwoo@example.com", "Jiwoo Park", "Jiwoo", "Park",
            null, 0L, "g-7", emptySet<Scope>())
        // No Play services here: the client signs in and out within the app, as where its fallback module is installed
        GoogleSignInClient::class.java.getDeclaredField("zba").apply { isAccessible = true }.setInt(null, 3)
        // The click launches the sign-in intent, which is taken from the shadow next so that a
        // result can be answered to it.
        activity.binding.actionLoginGoogle.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // Google's sign-in screen keeps the account it signed in, as on a device
        zbn.zbc(activity).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        // Answers the started intent with a success status and the account, in the extras the
        // sign-in result is read from.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
    }

    /**
     * Opens the settings screen and taps its logout item, then idles so the sign-out and its
     * server call finish before the next login.
     */
    private fun logout() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(AppSettingActivity::class.java, Intent(app, AppSettingActivity::class.java)).setup().get()
            .binding.menuLogout.performClick()
        TestServer.idle(3000)
    }

    @Test
    fun facebookLoginIsKeptByTheServerAlsoAfterALogout() {
        // Logs in through Facebook twice with a logout in between; each login must report type 1,
        // and afterwards the server user must still hold fb-42.
        assertEquals(1, login(::facebook))
        logout()
        assertEquals(1, login(::facebook))
        assertEquals("fb-42", serverUser()["accountThirdId"].asString)
    }

    @Test
    fun googleLoginIsKeptByTheServerAlsoAfterALogout() {
        assertEquals(1, login(::google))
        assertEquals("g-7", serverUser()["accountThirdId"].asString)
        logout()
        // The logout must not have shown this toast before the second Google login runs.
        assertFalse(ShadowToast.showedToast("Sign out failed"))
        assertEquals(1, login(::google))
        assertEquals("g-7", serverUser()["accountThirdId"].asString)
    }

    @Test
    fun googleLoginStartsAlsoWithACachedGoogleAccount() {
        // Same values as the account in google(), so the cached account and the one the screen
        // returns match.
        val account = GoogleSignInAccount.zaa("g-7", "g-id-token", "jiwoo@example.com", "Jiwoo Park", "Jiwoo", "Park",
            null, 0L, "g-7", emptySet<Scope>())
        zbn.zbc(RuntimeEnvironment.getApplication()).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        assertEquals(1, login(::google))
    }
}
