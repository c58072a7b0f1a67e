/*
 * Stores a video News with id 1010 and a video URL on the test server in the local database. It
 * then starts VideoDetailActivity for that id from a plain caller activity and builds the activity
 * from the queued intent. After idling, the ViewPager2 must hold exactly one page.
 */
package com.telrenia.android.localnews.ui.video

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.newsdb.NewsRepository

class VideoDetailActivityTest : ServerTest() {
    @Test
    fun videoDetailShowsTheStoredVideo() {
        val app = RuntimeEnvironment.getApplication()
        val video = News(newsId = 1010, title = "Highlights: basketball derby in ninety seconds",
            videoId = TestServer.server.baseUrl() + "/video/v1010.mp4", type = "video")
        // runBlocking makes sure the row is stored before the activity is built.
        runBlocking { NewsRepository(NewsDb.getInstance(app)).saveNews(video) }
        // A plain Activity serves as the caller, and its shadow records the intent that start
        // queues.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoDetailActivity.start(caller, 1010, "Search")
        val activity = Robolectric.buildActivity(VideoDetailActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        TestServer.idle(3000)
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // More than one page would mean items beyond the stored video were added.
        assertEquals(1, pager.adapter?.itemCount)
    }
}
