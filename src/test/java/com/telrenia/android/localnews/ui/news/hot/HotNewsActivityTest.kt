/*
 * Covers the hot news and trends screens against the test server: the titles they list, a tap that
 * opens a news detail, and the retry button when the API cannot be reached. The private
 * shown(type, intent) builds an activity of the given type, waits, and passes it to the shared
 * shown(activity) helper. The tests search the list of strings it returns for titles. The offline
 * test changes the localnews.baseUrl system property and sets UserSingleton.apiService to null
 * after each change. It restores the URL before clicking retry.
 */
package com.telrenia.android.localnews.ui.news.hot

import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.provider.Settings
import android.view.View
import com.localnews.android.telrenia.kr.R
import localnews.api.UserSingleton
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.home.news.TopDailyTrendsDetailActivity
import com.telrenia.android.localnews.ui.home.news.TopTimeTrendsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class HotNewsActivityTest : ServerTest() {
    private fun shown(type: Class<out Activity>, intent: Intent = Intent()): List<String> {
        // setClass sets the component on the given intent, so callers only need to supply extras;
        // the default Intent() has none.
        val activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
        TestServer.idle(3000)
        return shown(activity)
    }

    @Test
    fun hotNewsAndTrendsListTheServersNews() {
        val hot = shown(HotNewsActivity::class.java, Intent().putExtra("from", "ForYou"))
        val daily = shown(TopDailyTrendsDetailActivity::class.java)
        val realtime = shown(TopTimeTrendsDetailActivity::class.java)
        // The expected title is read from the first entry of the server's hot news list, so the
        // check follows the server's current first entry rather than a fixed title.
        val top = call("/api/news/v2/getHotNews", "{}").getAsJsonObject("data").getAsJsonArray("list")[0].asJsonObject["title"].asString
        assertTrue("$top: $hot", hot.contains(top))
        assertTrue(daily.toString(), daily.contains("City council approves new bus lanes downtown"))
        // Each of these strings must appear as its own entry in the shown list: the rank, the word
        // and the title.
        assertTrue(realtime.toString(), realtime.containsAll(listOf("1.", "cold", "Cold wave warning issued for the weekend")))
    }

    @Test
    fun tapOnAHotNewsRowOpensItsNews() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HotNewsActivity::class.java).putExtra("from", "ForYou")
        val activity = Robolectric.buildActivity(HotNewsActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        shown(activity)
        // The !! fails the test if row 0 has no view holder yet.
        activity.binding.rvHotNews.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(NewsDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun offlineTheNoNetworkButtonOpensTheWifiSettings() {
        val url = System.getProperty("localnews.baseUrl")
        // The API is pointed away from the test server before the activity is built, so its first
        // load fails.
        System.setProperty("localnews.baseUrl", "http://127.0.0.1:1/")
        UserSingleton.apiService = null
        val app = RuntimeEnvironment.getApplication()
        val wifi = Intent(Settings.ACTION_WIRELESS_SETTINGS)
        val settings = ComponentName("com.android.settings", "WirelessSettings")
        // A settings activity is registered to answer ACTION_WIRELESS_SETTINGS with the default
        // category, so the package manager can resolve that intent to an activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(app.packageManager).addIntentFilterForActivity(settings, IntentFilter(wifi.action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val activity = Robolectric.buildActivity(HotNewsActivity::class.java, Intent(app, HotNewsActivity::class.java)).setup().get()
        TestServer.idle(3000)
        // The URL is restored before retry, because the assertion only needs the settings intent
        // to be started.
        System.setProperty("localnews.baseUrl", url)
        UserSingleton.apiService = null
        activity.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
    }
}
