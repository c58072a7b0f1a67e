/*
 * Hosts HomeVideoFragment in a plain AppCompatActivity and checks the video tab against the test
 * server's seed. It covers the listed video and the first page's player URL, the favorite control
 * across taps, and a video loaded while the tab was only started being marked read once the tab
 * resumes. firstPage assigns the pager field that the first test reads afterwards.
 */
package ui.home.video

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.VideoPagerAdapter
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.db.NewsDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import repository.newsdb.NewsRepository

class HomeVideoFragmentTest : ServerTest() {
    /**
     * Set by firstPage; because it is lateinit, reading it before that call throws.
     */
    private lateinit var pager: ViewPager2

    /** Opens the video tab; returns its laid-out first page. */
    private fun firstPage(): VideoPagerAdapter.ExoViewHolder {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HomeVideoFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, HomeVideoFragment::class.java.name).commitNow()
        // The wait comes before the pager lookup, so the fragment's load from the test server can
        // finish first.
        TestServer.idle(5000)
        pager = fragment.requireView().findViewById(R.id.view_pager)
        // Pages are only bound after a measure and layout pass, so the decor view is sized to 1080
        // by 1920 by hand first.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as VideoPagerAdapter.ExoViewHolder
    }

    @Test
    fun videoTabListsTheServersVideosAndPlaysTheFirst() {
        val page = firstPage()
        // The seed holds one video: news 1010.
        val shown = (pager.adapter as VideoPagerAdapter).videoItems.map { (it as VideoItem).news }
        assertEquals(listOf("Highlights: basketball derby in ninety seconds"), shown.map { it.title })
        assertEquals(TestServer.server.baseUrl() + "/video/v1010.mp4",
            page.player?.currentMediaItem?.localConfiguration?.uri.toString())
    }

    @Test
    fun aTapFavorsTheVideoAndASecondUnfavorsIt() {
        // The control shows what the server answers for the news, asked again after each tap.
        val favorite = firstPage().binding.commonAction.root
        // Reads the state before any tap, after one tap and after two, each after a 3000 idle for
        // the server's answer.
        val shown = (0 until 3).map { if (it > 0) favorite.performClick(); TestServer.idle(3000); favorite.isSelected }
        assertEquals(listOf(false, true, false), shown)
    }

    @Test
    fun theVideoLoadedBehindAnotherTabIsReadOnceTheTabOpens() {
        // The main screen keeps the video tab started, not resumed, until the user opens it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val repository = NewsRepository(NewsDb.getInstance(activity))
        runBlocking { repository.clearReadVideoNews() }
        val fragment = HomeVideoFragment()
        // Capping the fragment at STARTED loads the tab without resuming it; raising the cap to
        // RESUMED below acts as the user opening it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNow()
        TestServer.idle(5000)
        activity.supportFragmentManager.beginTransaction()
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        TestServer.idle(2000)
        assertEquals(listOf(1010L), runBlocking { repository.getReadVideoNews() }.map { it.newsId })
    }
}
