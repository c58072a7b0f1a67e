/*
 * Tests the For you tab, tab 1 of the news fragment. openForYou starts MainActivity, selects the
 * tab and idles. bigModeRow also writes browse mode 0 before opening, then scrolls to the first
 * row with the default news layout and returns its holder. The tests cover paging on scroll and
 * the return to the first page on re-tapping the news tab. They also cover the retry view after a
 * failed load, with the server stopped and the database cleared. The rest check that row clicks
 * start the detail screen, the hint header row, three covers in a big row, one notification hint
 * after repeated deliveries, and no feed observer once the view is detached.
 */
package news.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.telrenia.android.localnews.db.NewsDb
import kotlin.concurrent.thread
import org.robolectric.Shadows.shadowOf
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Test
import app.newsfeed.NewsItemViewHolder
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment

class ForYouFragmentTest : ServerTest() {
    companion object {
        /** Starts the app in browse mode "big" and returns For you's first big row, scrolled into view. */
        /** Starts the app and opens the For you tab. */
        fun openForYou(): ForYouFragment {
            val activity = startMain()
            // Tab index 1 is For you; FollowFragmentTest selects index 0 for the Follow tab.
            activity.newsFragment.binding!!.tabLayout.getTabAt(1)!!.select()
            TestServer.idle(2000)
            return activity.newsFragment.findForYouFragment()!!
        }

        fun bigModeRow(): NewsItemViewHolder {
            // The mode is written before the app starts, so the feed is built in it.
            MMKV.defaultMMKV().encode("browser_mode_key_jp", 0)
            val forYou = openForYou()
            // getItemViewType returns a layout id here. first throws NoSuchElementException if no
            // row uses item_news_style_default.
            val row = (0 until forYou.adapter!!.itemCount).first { forYou.adapter!!.getItemViewType(it) == R.layout.item_news_style_default }
            // The row must be laid out, because findViewHolderForAdapterPosition returns null for
            // rows off screen and the cast would then fail.
            forYou.binding!!.list.scrollToPosition(row)
            TestServer.idle(500)
            return forYou.binding!!.list.findViewHolderForAdapterPosition(row) as NewsItemViewHolder
        }
    }

    @Test
    fun forYouPagesOnScrollAndRefreshesOnRetap() {
        val activity = startMain()
        val forYou = activity.newsFragment.findForYouFragment()!!
        activity.newsFragment.binding!!.tabLayout.getTabAt(1)!!.select()
        TestServer.idle(2000)
        val list = forYou.binding!!.list
        // ids is a lambda, so each call re-reads the adapter's current list and counts only
        // NewsItem entries.
        val ids = { forYou.adapter!!.currentList.filterIsInstance<NewsModel.NewsItem>().map { it.news.newsId } }
        val first = ids()
        // Scrolling to the last item is expected to load the next page.
        list.scrollToPosition(forYou.adapter!!.itemCount - 1)
        TestServer.idle(3000)
        // Paging appends: every id of the first page stays, and at least one new id appears.
        assertTrue("$first -> ${ids()}", ids().containsAll(first) && ids().any { it !in first })
        // Tapping the news item again while it is shown must bring the list back to exactly the
        // first page's ids.
        activity.findViewById<View>(R.id.navigation_news).performClick()
        TestServer.idle(3000)
        assertEquals(first, ids())
        val row = (0 until forYou.adapter!!.itemCount).first { forYou.adapter!!.currentList[it] is NewsModel.CommonNewsItem }
        list.scrollToPosition(row)
        TestServer.idle(500)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertEquals(NewsDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedFirstLoadShowsRetryViewAndRetryLoads() {
        val activity = startMain()
        val forYou = activity.newsFragment.findForYouFragment()!!
        activity.newsFragment.binding!!.tabLayout.getTabAt(1)!!.select()
        // The tables are cleared on their own thread, and the join makes sure they are empty
        // before the server stops.
        thread { NewsDb.getInstance(activity).clearAllTables() }.join()
        // With no stored rows and no server, the load has nothing to show.
        TestServer.server.stop()
        try {
            activity.findViewById<View>(R.id.navigation_news).performClick()
            TestServer.idle(3000)
        } finally {
            // The server restarts in finally, so later tests get it back even if the click throws.
            TestServer.server.restart()
        }
        assertTrue(forYou.emptyView!!.isShown && !forYou.binding!!.list.isShown)
        forYou.emptyView!!.binding.btnRetry.performClick()
        TestServer.idle(3000)
        // Retry after the restart must hide the empty view and fill the list with common rows.
        assertTrue(!forYou.emptyView!!.isShown && forYou.adapter!!.currentList.any { it is NewsModel.CommonNewsItem })
    }

    @Test
    fun bigModeRowOpensItsNews() {
        val row = bigModeRow()
        row.itemView.performClick()
        // The news-id extra of the started intent must equal the news bound to the row.
        assertEquals(row.currentNews!!.newsId, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getLongExtra("intent_key_news_id", 0L))
    }

    @Test
    fun aHintHeaderRowIsShownAboveTheFeed() {
        val forYou = openForYou()
        // A HintHeadItem is prepended to the current list. Position 0 then needs a view holder, so
        // the adapter must be able to bind that type.
        forYou.adapter!!.submitList(listOf(NewsModel.HintHeadItem()) + forYou.adapter!!.currentList)
        TestServer.idle(500)
        assertTrue(forYou.binding!!.list.findViewHolderForAdapterPosition(0) != null)
    }

    @Test
    fun bigModeRowShowsEachOfThreeCovers() {
        val row = bigModeRow()
        // Rebinds a copy with mediaId 0 and three covers, each set to the first image, or to an
        // empty string when there is none.
        row.bind(row.currentNews!!.copy(mediaId = 0).apply { coverList = List(3) { firstImg.orEmpty() } })
        // Only the ShapeableImageViews inside LinearLayout children of the row's root count as
        // covers.
        val covers = (row.itemView as ViewGroup).children.filterIsInstance<LinearLayout>().flatMap { it.children }
        assertEquals(3, covers.count { it is ShapeableImageView && it.isShown })
    }

    @Test
    fun aFeedDeliveredAgainWithNotificationsOffShowsOneHint() {
        val forYou = openForYou()
        shadowOf(forYou.requireContext().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val feed = forYou.viewModel.foryouNewsLiveData
        // Once through the first-result path (showNews), then twice through the later one.
        forYou.resumed = true
        // Assigning the value to itself delivers the same list again to the observers.
        repeat(3) { feed.value = feed.value }
        TestServer.idle(500)
        assertEquals(1, forYou.adapter!!.currentList.count { it is NewsModel.HintNoticeItem })
    }

    @Test
    fun forYouWithItsViewGoneKeepsNoFeedObserver() {
        val forYou = openForYou()
        // detach removes the fragment's view but keeps the fragment, and commitNow applies it at
        // once so the check sees the result.
        forYou.parentFragmentManager.beginTransaction().detach(forYou).commitNow()
        // No observer of any kind may remain, so the feed observer has to go away with the view.
        assertFalse(forYou.viewModel.foryouNewsLiveData.hasObservers())
    }
}
