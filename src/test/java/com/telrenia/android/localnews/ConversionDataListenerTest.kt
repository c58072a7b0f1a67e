package com.telrenia.android.localnews

import android.content.Intent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class ConversionDataListenerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun deferredDeepLinkOpensItsNews() {
        val app = RuntimeEnvironment.getApplication()
        val link = URLEncoder.encode("""{"news_id":"1001"}""", "UTF-8")
        ConversionDataListener(NewsApplication.INSTANCE)
            .onConversionDataSuccess(mapOf("af_status" to "Non-organic", "media_source" to "web", "deep_link_sub2" to link))
        TestServer.idle(3000)
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        TestServer.idle(5000)
        val main = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        TestServer.idle(3000)
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("$opened", NewsDetailActivity::class.java.name in opened)
    }
}
