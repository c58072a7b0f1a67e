/*
 * Follows a medium from the discovery screen and checks that it appears in the followed-media list
 * and in the home page's follow feed. The splash screen runs first so that the main-screen intent
 * it starts can be reused at the end. The list screen is built from the intent discover starts,
 * and the server keeps the follow between the screens.
 */
package com.telrenia.android.localnews.ui.me.follow

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.home.viewmodel.NewsFragment
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.TestServer.texts
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import discovery.DiscoveryFragment
import feed.follow.FollowFragment
import com.telrenia.android.localnews.model.NewsModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class FollowedMediaActivityTest : ServerTest() {
    @Test
    fun aMediumFollowedOnDiscoverShowsInTheFollowListAndItsNewsInTheFollowFeed() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        TestServer.idle(5000)
        // Keeps the intent splash started; the home screen is built from it at the end.
        val main = shadowOf(app).nextStartedActivity

        // Discover lists the media of the first category; its follow button follows Capital Wire.
        val discover = Robolectric.buildActivity(DiscoveryMediaActivity::class.java, Intent(app, DiscoveryMediaActivity::class.java)).setup().get()
        TestServer.idle(3000)
        shown(discover)
        // Only laid-out children are searched below, so the wanted medium must be among the rows
        // that were made.
        val rows = discover.supportFragmentManager.fragments.filterIsInstance<DiscoveryFragment>().first().binding!!.rvMediaList
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("Capital Wire") }
            .findViewById<View>(R.id.tv_follow).performClick()
        TestServer.idle(2000)

        FollowedMediaActivity.start(discover, "Me")
        // Builds the list screen from the intent start() fired on discover, so its extras follow
        // the app's own path.
        val follow = Robolectric.buildActivity(FollowedMediaActivity::class.java, shadowOf(discover).nextStartedActivity).setup().get()
        TestServer.idle(3000)
        assertTrue(shown(follow).toString(), shown(follow).contains("Capital Wire"))

        // The follow feed is the first tab of the home page.
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        TestServer.idle(4000)
        // Collects fragments recursively through each child manager, since the feed fragments sit
        // nested under the home page's fragments.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        // Page 0 of the news pager is selected so the follow feed fragment is made and loads.
        all(home.supportFragmentManager).filterIsInstance<NewsFragment>().first().binding!!.pager.currentItem = 0
        TestServer.idle(4000)
        // single() requires exactly one follow feed fragment among all the nested fragments.
        val feed = all(home.supportFragmentManager).filterIsInstance<FollowFragment>().single().newsAdapter!!.currentList
        // Matches by the item's media name, so any story of the followed medium counts.
        assertTrue(feed.toString(), feed.any { it is NewsModel.CommonNewsItem && it.news.mediaName == "Capital Wire" })
    }
}
