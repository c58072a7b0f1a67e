/*
 * Tests the comment input screen against the test server. A comment list is opened for a news id,
 * its write action is clicked, and the input screen is built from the intent that click recorded,
 * so it runs with the arguments the app itself passes. Each test first sets the guidelines flag in
 * MMKV, which decides whether the first send shows the community guidelines dialog. A send is then
 * judged three ways: whether the input screen finishes, what the server's comment list returns,
 * and what a newly opened list shows. The companion helpers are also used by the replies tests.
 */
package com.telrenia.android.localnews.ui.comment

import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.dialog.CommunityGuidelinesDialog

class NewsCommentActivityTest : ServerTest() {
    companion object {
        /**
         * Builds the list with the same createIntent arguments as the plain list test. It idles
         * 3000 ms before returning, so every caller waits the same time before reading the screen.
         */
        fun commentList(newsId: Long): CommentListActivity {
            val intent = CommentListActivity.createIntent(RuntimeEnvironment.getApplication(), 1, newsId, false, false)
            return Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get().also { TestServer.idle(3000) }
        }

        /** Opens the input screen the way [write] does, with the intent the app starts. */
        fun input(from: android.app.Activity, write: View): NewsCommentActivity {
            write.performClick()
            // The click only records the intent in Robolectric's shadow. Nothing is launched until
            // the intent is built here.
            val intent = shadowOf(from).nextStartedActivity
            return Robolectric.buildActivity(NewsCommentActivity::class.java, intent).setup().get()
        }

        /**
         * Makes the query without a token and returns the whole reply as JSON text, so tests can
         * search it by substring.
         */
        fun comments(newsId: Long): String =
            call("/api/interact/commentList", """{"newsId":$newsId,"objType":1}""").toString()
    }

    @Test
    fun commentIsStoredByTheServerAndShownWhenTheListOpensAgain() {
        // False forces the guidelines dialog on the first send, and the test then has to agree to
        // it.
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", false)
        val list = commentList(1007L)
        val input = input(list, list.findViewById(R.id.action_write))
        input.binding.etComment.setText("Stalls need more lights")
        // The first send asks to agree to the community guidelines; the second one sends.
        input.binding.tvSend.performClick()
        TestServer.idle(600)
        // single() fails the test if the dialog is missing or was added more than once.
        val guidelines = input.supportFragmentManager.fragments.filterIsInstance<CommunityGuidelinesDialog>().single()
        guidelines.requireView().findViewById<View>(R.id.tv_agree).performClick()
        // This second click, made after agreeing, is the one expected to send.
        input.binding.tvSend.performClick()
        TestServer.idle(2000)

        assertTrue(input.isFinishing)
        assertTrue(comments(1007L).contains("Stalls need more lights"))
        // Opens a new list instance, so the text has to come from a fresh load and not from the
        // first list's state.
        val shown = shown(commentList(1007L))
        assertTrue(shown.toString(), shown.contains("Stalls need more lights"))
    }

    @Test
    fun blankCommentIsRefused() {
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        val list = commentList(1013L)
        val input = input(list, list.findViewById(R.id.action_write))
        // The text is spaces only. The button must already be disabled, but performClick still
        // runs the click listener, so the handler's own blank check is what shows the toast.
        input.binding.etComment.setText("   ")
        assertFalse(input.binding.tvSend.isEnabled)
        input.binding.tvSend.performClick()
        TestServer.idle(1000)

        assertEquals(input.getString(R.string.App_Comment_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(input.isFinishing)
        // No "content" key in the reply means no comment was stored for news 1013.
        assertFalse(comments(1013L).contains("\"content\""))
    }
}
