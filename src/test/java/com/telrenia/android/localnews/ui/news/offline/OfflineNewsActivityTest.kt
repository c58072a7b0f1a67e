/*
 * Downloads news for offline reading from a server started only for this test, then stops that
 * server. It checks that the offline list and a news detail still load from the local store. The
 * test points localnews.baseUrl at the new server and sets UserSingleton.apiService to null. The
 * finally block stops the server and restores the shared URL, so later tests reach the shared
 * TestServer even when an assertion fails. The same launch intent builds the offline screen twice:
 * once to press download and once to read what was stored.
 */
package com.telrenia.android.localnews.ui.news.offline

import android.app.Activity
import android.view.View
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import newsserver.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import repository.newsdb.NewsRepository

class OfflineNewsActivityTest : ServerTest() {
    @Test
    fun downloadedNewsOpenWithTheServerStopped() {
        // The URL that other tests use is saved here so the finally block can put it back.
        val shared = System.getProperty("localnews.baseUrl")
        val server = NewsServer.start(0)
        System.setProperty("localnews.baseUrl", server.baseUrl())
        UserSingleton.apiService = null
        try {
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // launch only starts the activity, so the intent is taken from the caller's shadow and
            // reused for both builds.
            OfflineNewsActivity.launch(caller)
            val intent = shadowOf(caller).nextStartedActivity
            Robolectric.buildActivity(OfflineNewsActivity::class.java, intent).setup().get()
                .binding.btnDownload.performClick()
            TestServer.idle(6000)
            // The server is stopped before the store is read, so every check after this depends
            // only on saved data.
            server.stop()
            // getOfflineNews suspends, so runBlocking waits for the stored list.
            val stored = runBlocking { NewsRepository.instance.getOfflineNews() }
            assertTrue(stored.isNotEmpty())

            val offline = Robolectric.buildActivity(OfflineNewsActivity::class.java, intent).setup().get()
            TestServer.idle(2000)
            val listed = offline.adapter!!.currentList.filterIsInstance<NewsModel.CommonNewsItem>().map { it.news }
            // The listed titles must match the stored titles, in the same order.
            assertEquals(stored.map { it.title }, listed.map { it.title })
            val root = offline.window.decorView
            // Measuring and laying out at 1080 by 1920 gives the list real bounds, so row 0 has a
            // view holder to click.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            offline.binding.listOfflineNews.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(offline).nextStartedActivity)
                .setup().get()
            TestServer.idle(2000)
            // The detail must show the first listed news while the server is stopped.
            assertEquals(listed[0].title, detail.news?.title)
        } finally {
            server.stop()
            System.setProperty("localnews.baseUrl", shared)
            UserSingleton.apiService = null
        }
    }
}
