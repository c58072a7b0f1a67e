/*
 * Exercises menu entries of the settings screen through its view binding: clearing the cache,
 * checking for an update, writing a mail, and keeping a forced-update dialog across recreation.
 * Each test opens AppSettingActivity, clicks an entry and waits on the test server. It then looks
 * up the resulting dialog in the support fragment manager, where single() fails if there is none
 * or more than one.
 */
package com.telrenia.android.localnews.ui.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.format.Formatter
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.dialog.ContactUsDialog
import ui.dialog.UpdateDialogFragment

class AppSettingActivityTest : ServerTest() {
    /**
     * Runs the activity through its setup lifecycle and returns the live instance.
     */
    private fun open(): AppSettingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppSettingActivity::class.java)
        return Robolectric.buildActivity(AppSettingActivity::class.java, intent).setup().get()
    }

    @Test
    fun clearingTheCacheShowsZero() {
        val activity = open()
        activity.binding.menuClearCache.performClick()
        TestServer.idle(2000)
        // The expected text is built with the same Formatter call and context, so it matches how
        // the screen renders zero bytes.
        assertEquals(Formatter.formatFileSize(activity, 0L), activity.binding.menuClearCache.binding.rightText.text.toString())
    }

    @Test
    fun checkForUpdateOffersTheNewVersion() {
        val activity = open()
        activity.binding.menuUpdate.performClick()
        TestServer.idle(2000)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single()
        // The version comes from the test server's update response. The safe call makes a missing
        // versionInfo fail the comparison instead of throwing.
        assertEquals("1.1.4", dialog.versionInfo?.version)
    }

    @Test
    fun contactUsWritesAMail() {
        val app = RuntimeEnvironment.getApplication()
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        // The package manager is given an activity that accepts ACTION_SENDTO with a mailto
        // scheme, so the send action has a mail handler to resolve.
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        val activity = open()
        activity.binding.menuContact.performClick()
        TestServer.idle(500)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ContactUsDialog>().single()
        dialog.binding!!.actionSend.performClick()
        // The mail intent is taken from the activity's shadow queue of started intents.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        // The first recipient must be the app's mail address string.
        assertEquals(activity.getString(com.localnews.android.telrenia.kr.R.string.App_EmailName), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun aForcedUpdateDialogKeepsItsTextAndStaysUncancelableWhenTheScreenIsRecreated() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppSettingActivity::class.java)
        val controller = Robolectric.buildActivity(AppSettingActivity::class.java, intent).setup()
        // The dialog is shown directly rather than through the update check, so only its own state
        // across recreation is under test.
        UpdateDialogFragment.create(UpdateVersion(version = "2.0.0", content = "This version is required.", forceUpdate = 2))
            .showInternal(controller.get().supportFragmentManager)
        TestServer.idle(500)
        // Recreation rebuilds the activity and restores the dialog. The restored instance must
        // still show the version and content and stay not cancelable.
        controller.recreate()
        TestServer.idle(500)
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single()
        assertEquals("2.0.0", dialog.binding?.versionText?.text.toString())
        assertEquals("This version is required.", dialog.binding?.contentText?.text.toString())
        assertFalse(dialog.isCancelable)
    }
}
