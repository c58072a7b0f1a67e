package com.telrenia.android.localnews.ui.news.detail

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.newsdetail2.NewsDetailNavigator
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsDetailActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }

        fun webViews(view: View): List<WebView> = when (view) {
            is WebView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    @Test
    fun feedIntentShowsTheNewsFromTheServer() {
        val intent = NewsDetailNavigator.createIntent(RuntimeEnvironment.getApplication(), 0L, 1001L, 1, null,
            "ForYou", 0, true, -1, null, 0L, null, 0, null)
        val activity = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        TestServer.idle(5000)
        assertEquals("City council approves new bus lanes downtown", activity.news?.title)
        val pages = webViews(activity.window.decorView).map { shadowOf(it).lastLoadedUrl }
        assertTrue(pages.toString(), pages.contains(TestServer.server.baseUrl() + "/news/1001"))
    }
}
