package com.telrenia.android.localnews.ui.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.serverUser
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LoginActivityTest : ServerTest() {
    @Test
    fun facebookLoginIsKeptByTheServer() {
        // Robolectric does not install the manifest's providers; the system would start these.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.localnews.android.telrenia.kr.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.localnews.android.telrenia.kr.FacebookInitProvider")
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app, false)).setup().get()
        activity.binding.actionLoginFacebook.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-42", listOf("public_profile"), null, null, null, null, null, null)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        Profile.setCurrentProfile(Profile("fb-42", "Minsu", null, "Kim", "Minsu Kim", null))
        TestServer.idle(3000)
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("result_key_login_type", 0))
        val user = serverUser()
        assertEquals("fb-42", user["accountThirdId"].asString)
    }
}
