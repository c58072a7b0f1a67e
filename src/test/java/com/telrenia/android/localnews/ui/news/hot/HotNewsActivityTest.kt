package com.telrenia.android.localnews.ui.news.hot

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.home.news.TopDailyTrendsDetailActivity
import com.telrenia.android.localnews.ui.home.news.TopTimeTrendsDetailActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HotNewsActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }

        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun shown(type: Class<out Activity>, intent: Intent = Intent()): List<String> {
        val activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
        TestServer.idle(3000)
        return texts(activity.window.decorView)
    }

    @Test
    fun hotNewsAndTrendsListTheServersNews() {
        val hot = shown(HotNewsActivity::class.java, Intent().putExtra("from", "ForYou"))
        val daily = shown(TopDailyTrendsDetailActivity::class.java)
        val realtime = shown(TopTimeTrendsDetailActivity::class.java)
        assertTrue(hot.toString(), hot.contains("National assembly debates the budget"))
        assertTrue(daily.toString(), daily.contains("City council approves new bus lanes downtown"))
        assertTrue(realtime.toString(), realtime.containsAll(listOf("1.", "cold", "Cold wave warning issued for the weekend")))
    }
}
