/*
 * Tests the community guidelines screen: opened through its start helper, tapping agree stores
 * consent in MMKV, finishes the screen, and the toolbar shows the guideline title.
 */
package com.telrenia.android.localnews.ui.comment

import android.content.Intent
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AllCommunityGuidelinesActivityTest : ServerTest() {
    @Test
    fun agreeingStoresTheConsentAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        AllCommunityGuidelinesActivity.start(app, true)
        // start only queues an intent on the application shadow; it is taken here and used to
        // build the activity.
        val intent: Intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AllCommunityGuidelinesActivity::class.java, intent).setup().get()
        TestServer.idle(500)

        // performClick returns true only if the agree view had a click listener.
        assertTrue(activity.window.decorView.findViewById<android.view.View>(R.id.tv_agree).performClick())
        TestServer.idle(500)
        // Consent is read with default false, so a missing key fails the test.
        assertTrue(MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false))
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.App_Comment_Guideline), activity.mToolbarBinding.title.text.toString())
    }
}
