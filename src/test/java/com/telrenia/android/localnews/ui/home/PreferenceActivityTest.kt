package com.telrenia.android.localnews.ui.home

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.lists
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.gson.Gson
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.network.rsp.comment.Comment
import evranix.EventBusCore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Tests PreferenceActivity opened from the main screen for category 1. openCategoryPage starts
 * main, calls PreferenceActivity.startActivity, and builds the recorded intent. The tests read
 * rows from the page's NewsFeedAdapter, click one, and post events straight to the app's
 * EventBusCore to check that a comment and a "not interested" each reach their row.
 */
class PreferenceActivityTest : ServerTest() {
    @Test
    fun categoryPageListsItsNewsAndOpensOne() {
        val page = openCategoryPage()
        val list = lists(page.window.decorView).first { it.adapter is NewsFeedAdapter }
        val items = (list.adapter as NewsFeedAdapter).currentList
        val titles = items.filterIsInstance<NewsModel.NewsItem>().map { it.news.title }
        // The category's news must appear and a news from elsewhere must not.
        assertTrue(titles.toString(), titles.contains("National assembly debates the budget") && "Port traffic hits a record in autumn" !in titles)
        // Clicks the first CommonNewsItem. The !! below fails if that row has no view holder.
        val row = items.indexOfFirst { it is NewsModel.CommonNewsItem }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertEquals(NewsDetailActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun notInterestedAndACommentReachTheirRow() {
        val page = openCategoryPage()
        val adapter = lists(page.window.decorView).first { it.adapter is NewsFeedAdapter }.adapter as NewsFeedAdapter
        val rows = adapter.currentList.filterIsInstance<NewsModel.CommonNewsItem>().map { it.news }
        // Casts to EventBusCore so the test can post events directly by class name.
        val bus = EventBusHolder.get() as EventBusCore
        // The Comment is built from JSON carrying only newsId. rows[1] and rows[2] need at least
        // three common rows.
        bus.postEvent(false, AddCommentEvent::class.java.name, AddCommentEvent(Gson().fromJson("{\"newsId\":${rows[1].newsId}}", Comment::class.java)))
        bus.postEvent(false, NoInterestedEvent::class.java.name, NoInterestedEvent(rows[2].newsId))
        TestServer.idle(500)
        val left = adapter.currentList.filterIsInstance<NewsModel.CommonNewsItem>().map { it.news }
        // The list must equal the original rows, in order, with only rows[2] removed.
        assertEquals(rows - rows[2], left)
        // rows[2] came after rows[1], so left[1] is still rows[1]. One AddCommentEvent is expected
        // to leave its count at 1.
        assertEquals(1, left[1].commentCount)
    }

    private fun openCategoryPage(): PreferenceActivity {
        val main = startMain()
        PreferenceActivity.startActivity(main, 1)
        TestServer.idle(2000)
        val page = Robolectric.buildActivity(PreferenceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestServer.idle(3000)
        return page
    }
}
