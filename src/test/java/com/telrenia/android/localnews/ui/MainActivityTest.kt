/*
 * Robolectric tests of the main screen against the test server: news shown with elapsed-time ages,
 * switching tabs, the update and upgrade-notice dialogs, a country change, and a push tapped after
 * the app was destroyed. The companion's startMain runs the launch path from SplashActivity into
 * MainActivity, and other test classes reuse it. Each step is followed by TestServer.idle so
 * server replies land before views, fragments or started activities are checked.
 */
package com.telrenia.android.localnews.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import home.CitySearchFragment
import home.MainLocalFragment
import app.home.viewmodel.MeFragment
import app.home.viewmodel.NewsFragment
import ui.home.video.HomeVideoFragment
import ui.dialog.UpdateDialogFragment
import ui.dialog.UpgradeNoticeDialog
import com.tencent.mmkv.MMKV
import localnews.api.UserCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MainActivityTest : ServerTest() {
    companion object {
        /**
         * Collects every RecyclerView in a view tree, depth first; the RecyclerView case comes
         * before ViewGroup so a list's own children are not searched.
         */
        fun lists(v: View): List<RecyclerView> = when (v) {
            is RecyclerView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }

        /** Starts the app from the launcher as the system does and returns the main screen it reaches. */
        fun startMain(): MainActivity {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
            // Lets the splash finish its server calls and start the main screen.
            TestServer.idle(5000)
            // The intent the splash started, taken from the application shadow, so MainActivity
            // gets the same extras as in a real launch.
            val main = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            TestServer.idle(5000)
            return activity
        }
    }

    @Test
    fun newsTabShowsServerNewsAndEachTabOpens() {
        val activity = startMain()
        // Only lists on screen that hold at least one item.
        val filled = lists(activity.window.decorView).filter { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
        // News ages read as elapsed time, not the "-15 min" of the app's locale tag "kr", which has no words.
        val shownTexts = filled.flatMap { TestServer.texts(it) }
        // Matches ages such as "15 minutes ago" or "1 day ago"; "-15 min" fails it.
        assertTrue(shownTexts.toString(), shownTexts.any { Regex("^\\d+ (minute|hour|day)s? ago$").matches(it) })
        // Each bottom-navigation id maps to the fragment classes it may show; the local tab may
        // show either the local feed or the city search.
        val tabs = listOf<Pair<Int, List<Class<*>>>>(R.id.navigation_local to listOf(MainLocalFragment::class.java, CitySearchFragment::class.java),
            R.id.navigation_video to listOf(HomeVideoFragment::class.java), R.id.navigation_me to listOf(MeFragment::class.java),
            R.id.navigation_news to listOf(NewsFragment::class.java))
        for ((id, shown) in tabs) {
            activity.findViewById<View>(id).performClick()
            TestServer.idle(1000)
            // Dialog fragments are left out because the update dialog is also a visible fragment;
            // exactly one content fragment must be visible per tab.
            val visible = activity.supportFragmentManager.fragments.filter { it.isVisible && it !is DialogFragment }.map { it.javaClass }
            assertTrue("$id: $visible", visible.size == 1 && visible[0] in shown)
        }
    }

    @Test
    fun newerVersionOnServerShowsUpdateDialog() {
        val activity = startMain()
        // single() fails the test if there is no update dialog or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single()
        assertTrue(dialog.dialog?.isShowing == true)
        assertEquals("1.1.4", dialog.binding?.versionText?.text.toString())
    }

    @Test
    fun upgradeFromOlderVersionShowsServerUpgradeNoticeAfterUpdateDialog() {
        // The version this device ran before, as an earlier start of an older version stored it.
        MMKV.defaultMMKV().encode("upgraded_version_latest", 10103001)
        val activity = startMain()
        activity.supportFragmentManager.fragments.filterIsInstance<UpdateDialogFragment>().single()
            .binding!!.actionNextTime.performClick()
        TestServer.idle(2000)
        val notice = activity.supportFragmentManager.fragments.filterIsInstance<UpgradeNoticeDialog>().single()
        assertTrue(notice.dialog?.isShowing == true)
        assertEquals("A new version with weather alerts is ready.", notice.binding?.updateItems?.text.toString())
    }

    @Test
    fun aCountryChangeReloadsTheNewsTabs() {
        val forYou = startMain().newsFragment.findForYouFragment()!!
        // Empties the For You list so that a non-empty list at the end proves a reload took place.
        forYou.adapter!!.submitList(emptyList())
        TestServer.idle(500)
        // Changing only lastCountry, to "JP", is the trigger under test.
        UserCenter.updateUser(UserCenter.getUser()!!.copy(lastCountry = "JP"))
        TestServer.idle(3000)
        assertTrue(forYou.adapter!!.currentList.isNotEmpty())
    }

    @Test
    fun aPushTappedAfterTheBackgroundedAppWasSwipedAwayOpensItsNews() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        TestServer.idle(5000)
        // The main screen goes to the background, where the system saves its state, and the task is then swiped away
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            .pause().saveInstanceState(Bundle()).stop().destroy()
        TestServer.idle(1500)
        // Clears earlier starts so only those caused by the push are read below.
        shadowOf(app).clearNextStartedActivities()
        // A retained-news push is tapped and the app starts afresh through the push springboard and the splash
        val push = MainActivity.createNewsPushIntent(10005, "p7", 15, News(newsId = 1005).apply { id = 1005 }, "", "Retain")
        Robolectric.buildActivity(NotifySplashActivity::class.java, push).setup()
        // The splash started by the push springboard, then below the main screen the splash
        // starts.
        Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        TestServer.idle(5000)
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        TestServer.idle(2000)
        // Drains every start, since the news page may come after other activities.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("$opened", NewsDetailActivity::class.java.name in opened)
    }
}
