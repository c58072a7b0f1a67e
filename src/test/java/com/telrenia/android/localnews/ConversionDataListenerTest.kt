package com.telrenia.android.localnews

import com.appsflyer.AppsFlyerLib
import com.appsflyer.internal.AFb1vSDK
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

class ConversionDataListenerTest : ServerTest() {
    @Test
    fun deferredDeepLinkOpensItsNews() {
        val app = RuntimeEnvironment.getApplication()
        val link = URLEncoder.encode("""{"news_id":"1001"}""", "UTF-8")
        ConversionDataListener(NewsApplication.INSTANCE)
            .onConversionDataSuccess(mapOf("af_status" to "Non-organic", "media_source" to "web", "deep_link_sub2" to link))
        TestServer.idle(3000)
        startMain()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("$opened", NewsDetailActivity::class.java.name in opened)
    }

    @Test
    fun theAppsFlyerSdkHoldsTheAppsListenerAfterStart() {
        // AFb1vSDK is the SDK's AppsFlyerLib; its field "values" holds the registered conversion listener
        assertTrue((AppsFlyerLib.getInstance() as AFb1vSDK).values is ConversionDataListener)
    }
}
