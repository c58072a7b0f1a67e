/*
 * Gets a user from /api/enter/init and opens that user's home page through
 * UserHomePageActivity.start. The title must show the user's name, and the right-hand toolbar menu
 * must open a popup that contains "Report <name>".
 */
package com.telrenia.android.localnews.ui.user

import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class UserHomePageActivityTest : ServerTest() {
    @Test
    fun showsTheUserFromTheServer() {
        // The user object in the init reply's data is the profile to open.
        val other = call("/api/enter/init", "{}").getAsJsonObject("data").getAsJsonObject("user")
        val app = RuntimeEnvironment.getApplication()
        UserHomePageActivity.start(app, other["id"].asLong, "", "Comment")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(UserHomePageActivity::class.java, intent).setup().get()
        TestServer.idle(4000)

        assertEquals(other["name"].asString, activity.binding.titleView.text.toString())
        activity.mToolbarBinding.actionRightMainMenu.performClick()
        // latestPopupWindow is the last popup the app showed. Its content view is searched for the
        // report text.
        val menu = shadowOf(app).latestPopupWindow.contentView
        assertTrue("Report ${other["name"].asString}" in TestServer.texts(menu))
    }
}
