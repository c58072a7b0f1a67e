/*
 * Tests the Follow tab, tab 0 of the news fragment in MainActivity. With nothing followed, the tab
 * shows an empty view with the discover action and a recommended-media list, and the feed list is
 * gone. After media 102 is followed through the API, a refresh fills the feed, and clicking the
 * first common news row starts NewsDetailActivity with that row's news id. Offline, the loading
 * view must show and the empty view must not.
 */
package feed.follow

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import localnews.api.UserSingleton

class FollowFragmentTest : ServerTest() {
    @Test
    fun emptyFollowFeedShowsRecommendedMedia() {
        val news = startMain().newsFragment
        news.binding!!.tabLayout.getTabAt(0)!!.select()
        TestServer.idle(3000)
        val follow = news.findFirstTabFragment()!!
        // findViewById returns null when the empty layout is not present, and the null check keeps
        // isShown from throwing.
        val empty = follow.requireView().findViewById<View>(R.id.action_discover)
        assertTrue(empty != null && empty.isShown)
        assertEquals(View.GONE, follow.binding!!.list.visibility)
        // The recommended list is looked up in the empty view's parent, next to the discover
        // action.
        val recommended = (empty.parent as View).findViewById<RecyclerView>(R.id.recommend_follow)
        assertTrue(recommended.adapter!!.itemCount > 0 && recommended.getChildAt(0).isShown)
    }

    @Test
    fun aFollowFeedRowOpensItsNews() {
        val main = startMain()
        // The follow goes straight to the API with the app token, before the tab is selected.
        call("/api/user/follow", "{\"mediaId\":102}", appToken())
        main.newsFragment.binding!!.tabLayout.getTabAt(0)!!.select()
        TestServer.idle(3000)
        val follow = main.newsFragment.findFirstTabFragment()!!
        // refresh reloads the feed after the follow, so the followed media's news appear.
        follow.refresh()
        TestServer.idle(3000)
        shown(main)
        // indexOfFirst gives -1 when there is no common row. findViewHolderForAdapterPosition then
        // returns null and the !! throws.
        val at = follow.adapter.currentList.indexOfFirst { it is NewsModel.CommonNewsItem }
        val row = follow.binding!!.list.findViewHolderForAdapterPosition(at)!!.itemView
        row.performClick()
        TestServer.idle(1000)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, started?.component?.className)
        assertEquals((follow.adapter.currentList[at] as NewsModel.CommonNewsItem).news.newsId,
            started.getLongExtra("intent_key_news_id", 0L))
    }

    @Test
    fun offlineTheFollowTabShowsTheNoNetworkView() {
        val news = startMain().newsFragment
        val url = System.getProperty("localnews.baseUrl")
        // Nothing is expected to listen on port 1 of the loopback address, so requests fail.
        System.setProperty("localnews.baseUrl", "http://127.0.0.1:1/")
        // apiService is cleared together with each change of the property, both here and when the
        // URL is restored below.
        UserSingleton.apiService = null
        news.binding!!.tabLayout.getTabAt(0)!!.select()
        val follow = news.findFirstTabFragment()!!
        follow.refresh()
        TestServer.idle(3000)
        // The URL is restored before the assertions, so a failed check does not leave the next
        // test offline.
        System.setProperty("localnews.baseUrl", url)
        UserSingleton.apiService = null
        assertTrue(follow.loadingView!!.isShown)
        assertTrue(follow.emptyBinding?.root?.isShown != true)
    }
}
