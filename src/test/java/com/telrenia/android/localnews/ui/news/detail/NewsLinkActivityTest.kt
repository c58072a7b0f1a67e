/*
 * Drives NewsLinkActivity with intents made by its own startLink and startVideo helpers, then
 * checks which URL its web view loads. Each test catches the intent with a ContextWrapper whose
 * startActivity stores the intent instead of launching it. The activity is then built from that
 * intent with Robolectric, and started() packages this capture for reuse. TestServer.idle gives
 * the page time to load before the shadow web view's last loaded URL is read.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.content.ContextWrapper
import android.content.Intent
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NewsLinkActivityTest : ServerTest() {
    @Test
    fun sourcePageOpensInTheWebView() {
        val app = RuntimeEnvironment.getApplication()
        val url = TestServer.server.baseUrl() + "/news/1001"
        var intent: Intent? = null
        // This is the same capture that started() performs, written out inline.
        NewsLinkActivity.startLink(object : ContextWrapper(app) {
            override fun startActivity(started: Intent) { intent = started }
        }, url)
        val activity = Robolectric.buildActivity(NewsLinkActivity::class.java, intent).setup().get()
        TestServer.idle(1000)
        assertEquals(url, shadowOf(activity.webView!!).lastLoadedUrl)
        // For a link, the toolbar title shows the URL itself.
        assertEquals(url, activity.mToolbarBinding.bgTitle.text.toString())
    }

    /** The intents [open] starts, caught instead of started. */
    private fun started(open: (ContextWrapper) -> Unit): Intent {
        var intent: Intent? = null
        open(object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun startActivity(started: Intent) { intent = started }
        })
        // The !! throws if open never called startActivity, so a helper that stops starting the
        // activity fails here.
        return intent!!
    }

    @Test
    fun aLinkOpenedOnTheOpenPageLoadsTheNewUrl() {
        val url = TestServer.server.baseUrl() + "/news/1002"
        val controller = Robolectric.buildActivity(NewsLinkActivity::class.java,
            started { NewsLinkActivity.startLink(it, TestServer.server.baseUrl() + "/news/1001") }).setup()
        // newIntent hands the second link to the activity that already exists instead of building
        // a new one. The assertion then requires the web view to switch to the 1002 page.
        controller.newIntent(started { NewsLinkActivity.startLink(it, url) })
        TestServer.idle(1000)
        assertEquals(url, shadowOf(controller.get().webView!!).lastLoadedUrl)
    }

    @Test
    fun aVideoOpensInTheWebView() {
        val url = TestServer.server.baseUrl() + "/news/1001"
        val activity = Robolectric.buildActivity(NewsLinkActivity::class.java, started { NewsLinkActivity.startVideo(it, url) }).setup().get()
        TestServer.idle(1000)
        assertEquals(url, shadowOf(activity.webView!!).lastLoadedUrl)
    }
}
