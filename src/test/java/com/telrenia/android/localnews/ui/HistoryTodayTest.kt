package com.telrenia.android.localnews.ui

import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HistoryTodayTest : ServerTest() {
    @Test
    fun homeShowsTodayInHistoryAndOpensIt() {
        val main = startMain()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(main.findViewById<View>(R.id.history_today_entry).isShown)
        main.findViewById<View>(R.id.history_today_layout).performClick()
        TestServer.idle(1000)
        val started = generateSequence { app.nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), NewsDetailActivity::class.java.name in started)
    }
}
