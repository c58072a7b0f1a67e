/*
 * Checks the favorites screen end to end. Two news items are favorited through the detail screen's
 * menu, and the favorites activity must list the first. A tap on it opens its detail, and the
 * long-press menu's delete removes it from the screen and from the server's collection list. The
 * Videos tab is then selected and must show the favorited video exactly once. Helpers from other
 * test classes open details, click menu rows, read the shown texts and call the server API
 * directly.
 */
package com.telrenia.android.localnews.ui.me.favor

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.clickMenu
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.views
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.dialog.FavorNewsMenuDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class FavorActivityTest : ServerTest() {
    @Test
    fun favoriteFromTheDetailMenuShowsInTheFavoritesList() {
        // 1002 is the news looked for by title below; 1010, named video here, is the one the
        // Videos tab must list.
        val detail = open(1002L)
        clickMenu(detail, R.string.App_Favor)
        TestServer.idle(2000)
        // Checked only after idling, once the favor request has had time to finish.
        assertTrue(detail.isFavor)
        val video = open(1010L)
        clickMenu(video, R.string.App_Favor)
        TestServer.idle(2000)

        val favor = Robolectric.buildActivity(FavorActivity::class.java).setup().get()
        TestServer.idle(3000)
        shown(favor) // the first layout pass makes the pager's pages
        TestServer.idle(2000)
        // Texts are read again, after the pages made by the first pass have loaded their data.
        val shown = shown(favor)
        assertTrue(shown.toString(), shown.contains("Port traffic hits a record in autumn"))
        // A tap opens the favorite; its long-press menu's delete removes it, here and on the server
        val title = views(favor.window.decorView).first { it is TextView && it.text == "Port traffic hits a record in autumn" }
        // Walks up from the title to the view whose parent is the RecyclerView, which is the whole
        // row that takes the clicks.
        val row = generateSequence(title) { it.parent as? View }.first { it.parent is RecyclerView }
        row.performClick()
        // The last intent the app started must target the news detail.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, opened?.component?.className)
        row.performLongClick()
        TestServer.idle(500)
        // single() fails if the long press opened no menu or more than one.
        val menu = favor.supportFragmentManager.fragments.filterIsInstance<FavorNewsMenuDialog>().single()
        menu.requireView().findViewById<View>(R.id.menu_delete).performClick()
        TestServer.idle(4000)
        assertFalse(shown(favor).contains("Port traffic hits a record in autumn"))
        // Asks the server directly with the user's token; the deleted title must not appear
        // anywhere in the raw response.
        val left = call("/api/user/v3/collectionList", """{"token":"","type":0}""", appToken()).toString()
        assertFalse(left, left.contains("Port traffic hits a record in autumn"))
        favor.binding.tabs.getTabAt(1)!!.select() // Videos: its load-more asks for the next page
        TestServer.idle(3000)
        val videos = shown(favor)
        // Counted rather than checked for presence: the video must appear exactly once, so a
        // next-page load that repeated it would fail here.
        assertEquals(videos.toString(), 1, videos.count { it == "Highlights: basketball derby in ninety seconds" })
    }
}
