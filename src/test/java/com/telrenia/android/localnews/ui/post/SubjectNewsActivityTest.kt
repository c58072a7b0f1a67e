/*
 * Checks that the subject screen shows its subject title and lists posts. A guest token from the
 * test server is used to post content tagged with subject 1. SubjectNewsActivity.start then issues
 * the launch intent, which the application shadow hands to the activity controller.
 */
package com.telrenia.android.localnews.ui.post

import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SubjectNewsActivityTest : ServerTest() {
    @Test
    fun subjectScreenListsThePostsOfItsSubject() {
        // The token is read from data.token in the init response and passed as the third argument
        // of the posting call below.
        val token = call("/api/enter/init", "{}").getAsJsonObject("data").get("token").asString
        call("/api/ugc/postContent", """{"content":"The bus lane on Main Street is blocked by roadworks today.","subjects":[1]}""", token)
        val app = RuntimeEnvironment.getApplication()
        SubjectNewsActivity.start(app, 1, "Traffic")
        val activity = Robolectric.buildActivity(SubjectNewsActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        // Lets the screen's requests to the test server complete before any view is checked.
        TestServer.idle(4000)
        val title = ArrayList<android.view.View>()
        activity.window.decorView.findViewsWithText(title, "Traffic", android.view.View.FIND_VIEWS_WITH_TEXT)
        assertTrue(title.isNotEmpty())
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // A null adapter counts as zero items, so it fails this check.
        assertTrue((list.adapter?.itemCount ?: 0) > 0)
    }
}
