/*
 * Checks deferred deep links in two forms and confirms that AppsFlyer holds the app's listener.
 * The first form comes through AppsFlyer conversion data handed to ConversionDataListener. The
 * second is written where the Google Analytics SDK stores its fetched link. Each link test goes
 * through app start and then finds the linked page among the activities started or the fragment on
 * screen.
 */
package com.telrenia.android.localnews

import android.content.Intent
import app.topic.TopicNewsFragment
import com.appsflyer.AppsFlyerLib
import com.appsflyer.internal.AFb1vSDK
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.lists
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

class ConversionDataListenerTest : ServerTest() {
    @Test
    fun deferredDeepLinkOpensItsNews() {
        val app = RuntimeEnvironment.getApplication()
        // The news id arrives URL-encoded as a JSON object in deep_link_sub2. After main starts,
        // news 1001 must open in NewsDetailActivity.
        val link = URLEncoder.encode("""{"news_id":"1001"}""", "UTF-8")
        ConversionDataListener(NewsApplication.INSTANCE)
            .onConversionDataSuccess(mapOf("af_status" to "Non-organic", "media_source" to "web", "deep_link_sub2" to link))
        TestServer.idle(3000)
        startMain()
        // generateSequence calls nextStartedActivity until it returns null, so every started
        // intent is drained and the detail page may sit anywhere among them.
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("$opened", NewsDetailActivity::class.java.name in opened)
    }

    @Test
    fun deferredTopicLinkOpensItsTopic() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        // Google Analytics writes here the deferred link it fetched for the install
        app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit()
            .putString("deeplink", "https://localnews.example/Topic?specialId=502").commit()
        TestServer.idle(5000)
        // The server records each deep link it is told about; one with channel Topic shows that
        // the stored link was read and reported.
        assertTrue(TestServer.server.openedDeepLinks().any { it["channel"].asString == "Topic" })
        // MainActivity is built from the intent the splash screen started, so it sees what the
        // link put there.
        val news = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().newsFragment
        TestServer.idle(5000)
        // The pager's current page must be a TopicNewsFragment. Its shown texts must include the
        // cold-wave title and must not include the river-park title.
        val topic = news.pagerAdapter!!.fragments[news.binding!!.pager.currentItem]
        val titles = lists(topic.requireView()).flatMap { TestServer.texts(it) }
        assertTrue("$topic $titles", topic is TopicNewsFragment && titles.contains("Cold wave warning issued for the weekend")
            && !titles.contains("River park renewal plan goes to public hearing"))
    }

    @Test
    fun theAppsFlyerSdkHoldsTheAppsListenerAfterStart() {
        // AFb1vSDK is the SDK's AppsFlyerLib; its field "values" holds the registered conversion listener
        assertTrue((AppsFlyerLib.getInstance() as AFb1vSDK).values is ConversionDataListener)
    }
}
