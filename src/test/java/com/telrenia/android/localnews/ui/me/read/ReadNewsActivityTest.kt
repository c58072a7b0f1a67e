/*
 * Checks the reading history screen. News opened in the detail screen must be listed with the last
 * read first, and a pull to refresh must add news read after the screen was opened and stop the
 * spinner. Each news is opened and finished through the shared open() helper. openHistory builds
 * the screen and lays it out once, so its pager creates the pages before the texts are read.
 */
package com.telrenia.android.localnews.ui.me.read

import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.views
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.readnews.ReadNewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ReadNewsActivityTest : ServerTest() {
    /** Opens the reading history and lays it out once, so that its pager makes the pages. */
    private fun openHistory(): ReadNewsActivity {
        val history = Robolectric.buildActivity(ReadNewsActivity::class.java).setup().get()
        TestServer.idle(2000)
        shown(history)
        TestServer.idle(2000)
        return history
    }

    @Test
    fun newsOpenedFromAFeedAppearsInReadingHistory() {
        // The detail is finished and idled so its read is recorded before the history is opened.
        open(1009L).finish()
        TestServer.idle(1000)

        val history = openHistory()
        val shown = shown(history)
        assertTrue(shown.toString(), shown.contains("Airport rail link adds late trains"))
        // A tap on the row opens the news again
        val title = views(history.window.decorView).first { it is TextView && it.text == "Airport rail link adds late trains" }
        generateSequence(title) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, opened?.component?.className)
    }

    @Test
    fun readingHistoryStartsWithTheNewsReadLast() {
        // Read in the order 1006, 1003, 1022, so the expected titles below run in reverse: 1022's
        // title first and 1006's last.
        listOf(1006L, 1003L, 1022L).forEach { open(it).finish(); TestServer.idle(1000) }
        val history = openHistory()
        val read = listOf("National assembly debates the budget", "Local team wins the cup in extra time", "Cold wave warning issued for the weekend")
        // Filtering keeps the shown order, so this compares ordering and not only presence.
        assertEquals(read, shown(history).filter { it in read })
    }

    @Test
    fun pullingTheReadingHistoryDownShowsTheNewsReadSinceAndStopsTheSpinner() {
        open(1009L).finish()
        TestServer.idle(1000)
        val history = openHistory()
        // Read after the history screen exists, so only a refresh can bring its title in.
        open(1006L).finish()
        TestServer.idle(1000)
        // As the user pulls the list down: the layout shows its spinner and calls its listener
        val swipe = history.supportFragmentManager.fragments.filterIsInstance<ReadNewsFragment>().first().binding!!.swipeRefresh
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestServer.idle(2000)
        // The refresh handling must have turned off the spinner that was set by hand.
        assertFalse(swipe.isRefreshing)
        assertTrue(shown(history).contains("Cold wave warning issued for the weekend"))
    }
}
