/*
 * Checks that leaving the news tab for the local tab and coming back shows the recommendation
 * popup, filled with the server's first covered recommendation. It also checks that the popup's
 * read button starts NewsDetailActivity for that news. The expected item is fetched from the same
 * API with the OTHER_TAB type.
 */
package app.popup

import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.network.req.PopRecommendNewsReq
import com.telrenia.android.localnews.network.req.PopRecommendType
import com.telrenia.android.localnews.ui.MainActivityTest
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class RecommendNewsPopTest : ServerTest() {
    @Test
    fun returningToNewsTabShowsServerRecommendationThatOpensDetail() {
        val activity = MainActivityTest.startMain()
        // The first back press allows the hot-word popup from then on.
        activity.onBackPressed()
        // Each idle gives a tab switch time to finish its requests before the next click.
        TestServer.idle(1000)
        activity.findViewById<View>(R.id.navigation_local).performClick()
        TestServer.idle(1000)
        activity.findViewById<View>(R.id.navigation_news).performClick()
        TestServer.idle(3000)
        val popup = activity.newsPopup!!
        // Asks the server for the same recommendation list; the popup title must match its first
        // entry that has a cover.
        val served = runBlocking {
            UserSingleton.api.getPopupRecommendNews(PopRecommendNewsReq(type = PopRecommendType.OTHER_TAB.type)).first()
        }.data!!.list!!.first { it.hasCover() }
        assertTrue(popup.isShowing)
        assertEquals(served.title, popup.binding!!.tvTitle.text.toString())
        popup.binding!!.btnRead.performClick()
        TestServer.idle(500)
        // The read tap must start the detail page with the served news id in the
        // intent_key_news_id extra.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, started.component?.className)
        assertEquals(served.newsId, started.getLongExtra("intent_key_news_id", 0))
    }
}
