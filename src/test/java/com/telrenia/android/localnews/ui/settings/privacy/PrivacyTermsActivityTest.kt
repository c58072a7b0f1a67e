/*
 * Starts the privacy page through PrivacyTermsActivity.start with PrivacyType.PRIVACY, takes the
 * intent it queued and builds the activity from it. The toolbar title must match the
 * privacy-policy string resource, and the web view's last loaded URL must be the policy page.
 */
package com.telrenia.android.localnews.ui.settings.privacy

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import model.PrivacyType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PrivacyTermsActivityTest : ServerTest() {
    @Test
    fun privacyPageLoadsThePolicy() {
        val app = RuntimeEnvironment.getApplication()
        // start is given the application context, and Robolectric records the resulting intent
        // instead of launching it.
        PrivacyTermsActivity.start(app, PrivacyType.PRIVACY)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(PrivacyTermsActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.App_WelcomePrivatePolicy), activity.mToolbarBinding.title.text.toString())
        assertEquals("https://www.app-site.example/privacy-policy.html", shadowOf(activity.binding.webView).lastLoadedUrl)
    }
}
