/*
 * Checks that logging out from settings and deleting the account from About each hide their entry
 * and replace the current user. The @Before method builds the logged-in state that both tests
 * start from. It sets up the Firebase and Facebook init providers, fetches a user from the test
 * server, and stores a third-party account record as JSON under third_auth_key. Each test compares
 * the user id before and after the action.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.view.View
import app.databinding.ConfirmDialogBinding
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import localnews.api.UserCenter
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ui.dialog.TitleButtonsDialog

class LogoutAndDeleteAccountTest : ServerTest() {
    /** The state a Facebook login leaves: a session and the stored third-party account. */
    @Before
    fun loggedIn() {
        // Robolectric does not install the manifest's providers; the system would start these.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.localnews.android.telrenia.kr.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.localnews.android.telrenia.kr.FacebookInitProvider")
        runBlocking { UserSingleton.request { getUserInfoCall() } }
        MMKV.defaultMMKV().encode("third_auth_key", GsonProvider.getGson().toJson(ThirdAuthModel("Minsu Kim", "", 2)))
    }

    @Test
    fun logoutMakesANewGuestSession() {
        val before = UserCenter.getUser()!!.id
        val activity = Robolectric.buildActivity(AppSettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AppSettingActivity::class.java)).setup().get()
        // The logout entry must be visible before the click, which confirms that the logged-in
        // setup took effect.
        assertEquals(View.VISIBLE, activity.binding.menuLogout.visibility)
        activity.binding.menuLogout.performClick()
        TestServer.idle(3000)
        assertEquals(View.GONE, activity.binding.menuLogout.visibility)
        // A changed id shows that the session itself was replaced, not only that the entry was
        // hidden.
        assertNotEquals(before, UserCenter.getUser()!!.id)
    }

    @Test
    fun deleteAccountFromAboutHidesTheEntry() {
        val before = UserCenter.getUser()!!.id
        val activity = Robolectric.buildActivity(AboutActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)).setup().get()
        activity.binding.tvDelAccount.performClick()
        // Gives the confirmation dialog time to be added before it is looked up.
        TestServer.idle(500)
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<TitleButtonsDialog>().single()
        (confirm.binding as ConfirmDialogBinding).btnOk.performClick()
        TestServer.idle(3000)
        assertEquals(View.GONE, activity.binding.tvDelAccount.visibility)
        // As with logout, a changed id shows that a different user now holds the session.
        assertNotEquals(before, UserCenter.getUser()!!.id)
    }
}
