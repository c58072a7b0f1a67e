package ui.home.video

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.TestServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeVideoFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Test
    fun videoTabFillsItsPagerFromTheServer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HomeVideoFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, HomeVideoFragment::class.java.name).commitNow()
        TestServer.idle(5000)
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertTrue((pager.adapter?.itemCount ?: 0) > 0)
    }
}
