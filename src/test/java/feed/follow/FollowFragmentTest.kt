package feed.follow

import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivityTest.Companion.startMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FollowFragmentTest : ServerTest() {
    @Test
    fun emptyFollowFeedShowsRecommendedMedia() {
        val news = startMain().newsFragment
        news.binding!!.tabLayout.getTabAt(0)!!.select()
        TestServer.idle(3000)
        val follow = news.findFirstTabFragment()!!
        val empty = follow.requireView().findViewById<View>(R.id.discovery)
        assertTrue(empty != null && empty.isShown)
        assertEquals(View.GONE, follow.binding!!.list.visibility)
    }
}
