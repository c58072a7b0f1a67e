/*
 * Checks RelateNewsActivity two ways. First it is launched through its start helper with news id
 * 1005, and the related news from the test server must appear. Then it is recreated, and exactly
 * one RelateNewsFragment must be attached afterwards.
 */
package com.telrenia.android.localnews.ui.relate

import android.content.ContextWrapper
import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import relatenews.RelateNewsFragment
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class RelateNewsActivityTest : ServerTest() {
    @Test
    fun showsTheServersRelatedNews() {
        var intent: Intent? = null
        // The wrapper captures the intent that start builds instead of launching it, so the exact
        // intent can be handed to Robolectric.
        RelateNewsActivity.start(object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun startActivity(started: Intent) { intent = started }
        }, 1005L)
        val activity = Robolectric.buildActivity(RelateNewsActivity::class.java, intent).setup().get()
        TestServer.idle(3000)

        // The collected result is also passed as the failure message.
        val shown = shown(activity)
        assertTrue(shown.toString(), shown.contains("Park renewal: residents ask for more trees"))
    }

    /** Recreating the page, as on rotation, keeps one related-news list. */
    @Test
    fun recreatingKeepsOneList() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RelateNewsActivity::class.java)
        val controller = Robolectric.buildActivity(RelateNewsActivity::class.java, intent).setup()
        // If the activity added a new fragment on recreation as well as keeping the restored one,
        // two would be found below.
        controller.recreate()
        val fragments = controller.get().supportFragmentManager.fragments.filterIsInstance<RelateNewsFragment>()
        assertEquals(1, fragments.size)
    }
}
