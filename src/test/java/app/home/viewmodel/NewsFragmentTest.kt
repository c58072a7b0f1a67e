/*
 * Robolectric tests of the news tab against the test server. Each test selects a category tab,
 * idles so its feed loads, and reads the page's adapter list. They check that each tab has its
 * feed, that a row click opens the detail screen with the right news id, and that not-interested
 * and like events posted on the event bus reach the lists. The last test checks that the notice
 * hint row is not added twice.
 */
package app.home.viewmodel

import app.adapter.NewsFeedAdapter
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.lists
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import news.ui.HeadlineFragment
import news.ui.HeadlineNewsFragment
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import android.app.NotificationManager
import evranix.EventBusCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NewsFragmentTest : ServerTest() {
    @Test
    fun eachCategoryTabListsItsFeed() {
        val news = startMain().newsFragment
        val pages = news.pagerAdapter!!.fragments
        // Maps each page's class name to the titles of every NewsFeedAdapter in its view; if two
        // pages shared a class, the later page would overwrite the earlier one.
        val titles = pages.indices.associate { i ->
            news.binding!!.tabLayout.getTabAt(i)!!.select()
            TestServer.idle(2000)
            pages[i].javaClass.simpleName to lists(pages[i].requireView()).mapNotNull { it.adapter as? NewsFeedAdapter }
                .flatMap { a -> a.currentList.filterIsInstance<NewsModel.NewsItem>().map { it.news.title } }
        }
        assertTrue(titles.toString(), titles["ForYouFragment"]!!.contains("City council approves new bus lanes downtown"))
        assertTrue(titles.toString(), titles["TopicNewsFragment"]!!.contains("River park renewal plan goes to public hearing"))
        assertTrue(titles.toString(), titles["HeadlineFragment"]!!.contains("Port traffic hits a record in autumn"))
        // The comic tab must be non-empty and every title must start with "Comic:"; a null title
        // counts as empty and fails.
        assertTrue(titles.toString(), titles["HeadlineNewsFragment"]!!.let { it.isNotEmpty() && it.all { t -> t.orEmpty().startsWith("Comic:") } })
    }

    @Test
    fun aLatestRowOpensItsNews() {
        val main = startMain()
        val news = main.newsFragment
        val latest = news.pagerAdapter!!.fragments.first { it is HeadlineFragment } as HeadlineFragment
        news.binding!!.tabLayout.getTabAt(news.pagerAdapter!!.fragments.indexOf(latest))!!.select()
        TestServer.idle(2000)
        // Position of the first news row, which skips hint or ad rows; the view holder exists only
        // if that row is laid out, otherwise the !! fails.
        val at = latest.adapter.currentList.indexOfFirst { it is NewsModel.NewsItem }
        latest.binding!!.recyclerView.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        // The shadow records the started intent without opening the screen.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, started?.component?.className)
        // With 0 as the default, a missing extra cannot match a real news id.
        assertEquals((latest.adapter.currentList[at] as NewsModel.NewsItem).news.newsId, started.getLongExtra("intent_key_news_id", 0L))
    }

    @Test
    fun aComicMarkedNotInterestedLeavesTheTab() {
        val news = startMain().newsFragment
        val comics = news.pagerAdapter!!.fragments.first { it is HeadlineNewsFragment } as HeadlineNewsFragment
        news.binding!!.tabLayout.getTabAt(news.pagerAdapter!!.fragments.indexOf(comics))!!.select()
        TestServer.idle(3000)
        val ids = comics.adapter.currentList.filterIsInstance<NewsModel.NewsItem>().map { it.news.newsId }
        (EventBusHolder.get() as EventBusCore).postEvent(false, NoInterestedEvent::class.java.name, NoInterestedEvent(ids.last()))
        TestServer.idle(500)
        // Only the last id leaves the list, and the others keep their order.
        assertEquals(ids.dropLast(1), comics.adapter.currentList.filterIsInstance<NewsModel.NewsItem>().map { it.news.newsId })
    }

    @Test
    fun aLikeReachesLatestWhileItsViewIsGone() {
        val news = startMain().newsFragment
        val latest = news.pagerAdapter!!.fragments.first { it is HeadlineFragment } as HeadlineFragment
        news.binding!!.tabLayout.getTabAt(news.pagerAdapter!!.fragments.indexOf(latest))!!.select()
        TestServer.idle(2000)
        val item = latest.adapter.currentList.filterIsInstance<NewsModel.CommonNewsItem>().first()
        val likes = item.news.likeCount
        // Detaching destroys the view and with it the LiveData observer, as the next assert
        // proves, so the like must reach the item without the view observing the headlines.
        news.childFragmentManager.beginTransaction().detach(latest).commitNow()
        assertFalse(latest.viewModel.headlinesLiveData.hasObservers())
        (EventBusHolder.get() as EventBusCore).postEvent(false, LikeShareEvent::class.java.name, LikeShareEvent(item.news.copy(likeCount = likes + 1)))
        TestServer.idle(500)
        // Checks the item already in the adapter, so the new count is written into the news object
        // the list already holds.
        assertEquals(likes + 1, item.news.likeCount)
    }

    @Test
    fun theNoticeHintShowsOnceWhenLatestGetsTheSameNewsAgain() {
        // With notifications turned off, the list is expected to hold a notice hint row at
        // position 1.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val news = startMain().newsFragment
        val latest = news.pagerAdapter!!.fragments.first { it is HeadlineFragment } as HeadlineFragment
        news.binding!!.tabLayout.getTabAt(news.pagerAdapter!!.fragments.indexOf(latest))!!.select()
        TestServer.idle(2000)
        val hints = { latest.adapter.currentList.indices.filter { latest.adapter.currentList[it] is NewsModel.HintNoticeItem } }
        assertEquals(listOf(1), hints())
        // The same list again, as a new observer of the view model's headlines gets it.
        latest.showList(latest.viewModel.headlinesLiveData.value!!.news)
        TestServer.idle(500)
        assertEquals(listOf(1), hints())
    }
}
