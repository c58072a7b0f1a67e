package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListenNewsActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun listenNewsListsTheDaysTopNewsFromTheServer() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ListenNewsActivity.start(caller, "Home")
        val activity = Robolectric.buildActivity(ListenNewsActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        TestServer.idle(4000)
        val list = activity.findViewById<RecyclerView>(R.id.list_listen_news)
        assertTrue((list.adapter?.itemCount ?: 0) > 0)
    }
}
