package com.telrenia.android.localnews.ui

import android.content.Intent
import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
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
class HistoryTodayTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun homeShowsTodayInHistoryAndOpensIt() {
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        TestServer.idle(5000)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java, app.nextStartedActivity).setup().get()
        TestServer.idle(5000)
        assertTrue(main.findViewById<View>(R.id.history_today_entry).isShown)
        main.findViewById<View>(R.id.history_today_layout).performClick()
        TestServer.idle(1000)
        val started = generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), NewsDetailActivity::class.java.name in started)
    }
}
