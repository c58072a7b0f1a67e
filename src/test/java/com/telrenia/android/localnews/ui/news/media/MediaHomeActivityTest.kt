package com.telrenia.android.localnews.ui.news.media

import android.content.Intent
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaHomeActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun mediaHomeShowsTheMediaFromTheServer() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaHomeActivity::class.java)
            .putExtra("intent_media", 101).putExtra("intent_open_video", false).putExtra("INTENT_OPEN_VIDEO", false)
        val activity = Robolectric.buildActivity(MediaHomeActivity::class.java, intent).setup().get()
        TestServer.idle(5000)
        assertEquals("Harbor Daily", activity.binding.llHeader.tvMediaName.text.toString())
    }
}
