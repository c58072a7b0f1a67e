/*
 * Tests the news detail screen against the test server and holds helpers that other test classes
 * import. open builds the detail from the intent a feed row sends and idles; clickMenu picks a
 * toolbar popup row by its label; views flattens a view tree for searches. The tests cover the
 * loaded title and page, the font size, related and recommended rows, favorites, load-more, the
 * server's read history and big-mode rows. Where the related list is needed, each web view is
 * reported finished before the list is read.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.relatednews.NewsDetailAdapter
import app.newsdetail2.NewsDetailNavigator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import androidx.core.os.bundleOf
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import ui.dialog.TypeFaceFontDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import app.support.KeyValueStore
import repository.newsdb.NewsRepository
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NewsDetailActivityTest : ServerTest() {
    companion object {
        /** Opens the news detail with the intent a feed row builds, and lets it load. */
        fun open(newsId: Long): NewsDetailActivity {
            // The arguments follow a feed row's intent from the ForYou source; the news id is the
            // third.
            val intent = NewsDetailNavigator.createIntent(RuntimeEnvironment.getApplication(), 0L, newsId, 1, null,
                "ForYou", 0, true, -1, null, 0L, null, 0, null)
            return Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get().also { TestServer.idle(5000) }
        }

        /** Opens [detail]'s toolbar menu and clicks the row that shows the string [label]. */
        fun clickMenu(detail: NewsDetailActivity, label: Int) {
            detail.mToolbarBinding.actionRightMainMenu.performClick()
            // The menu is a popup window, so its rows are looked up in the latest popup
            // Robolectric recorded, not in the activity's views.
            val body = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
                .findViewById<ViewGroup>(R.id.lly_body)
            // Rows are matched by their label text, so menu order does not matter; first() throws
            // if no row shows the label.
            val row = (0 until body.childCount).map { body.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == detail.getString(label) }
            row.performClick()
        }

        fun webViews(view: View): List<WebView> = views(view).filterIsInstance<WebView>()

        /**
         * Depth-first, with each parent before its children and the given view included.
         */
        fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
    }

    @Test
    fun feedIntentShowsTheNewsFromTheServer() {
        val activity = open(1001L)
        assertEquals("City council approves new bus lanes downtown", activity.news?.title)
        val pages = webViews(activity.window.decorView).map { shadowOf(it).lastLoadedUrl }
        // One web view must have loaded /news/1001 under the server's base URL.
        assertTrue(pages.toString(), pages.contains(TestServer.server.baseUrl() + "/news/1001"))
    }

    @Test
    fun fontButtonOpensTheFontDialogAndTheBodyFollowsTheSize() {
        val detail = open(1001L)
        // This toolbar button opens the font dialog that the next line finds.
        detail.mToolbarBinding.actionRightViceMenu.performClick()
        TestServer.idle(500)
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<TypeFaceFontDialog>().single()
        // What the dialog does on a pick: store the gear and send it as its result.
        MMKV.defaultMMKV().encode("news_content_font_gear", 4)
        // Sent through the dialog's parent manager with the key and bundle that the detail is
        // expected to react to.
        dialog.parentFragmentManager.setFragmentResult("typeface_font_request_key", bundleOf("type_font_gear" to 4))
        TestServer.idle(500)
        val zooms = webViews(detail.window.decorView).map { it.settings.textZoom }
        // For gear 4 the expected zoom is (17 + 3 * 2) * 100 / 17 = 2300 / 17, which integer
        // division makes 135.
        assertTrue(zooms.toString(), zooms.contains((17 + 3 * 2) * 100 / 17))
    }

    @Test
    fun detailShowsTheRelatedNewsOfItsNews() {
        val detail = open(1003L)
        // Robolectric never finishes a page: each web view reports its page finished, as a loaded page does.
        webViews(detail.window.decorView).forEach { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        TestServer.idle(5000)
        // single() needs exactly one list backed by NewsDetailAdapter.
        val list = views(detail.window.decorView).filterIsInstance<RecyclerView>().single { it.adapter is NewsDetailAdapter }
        // Scrolls to the last row so that the bottom rows are bound before their texts are read.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        TestServer.idle(500)
        val texts = TestServer.texts(list)
        assertTrue(texts.toString(), texts.contains("Highlights: basketball derby in ninety seconds"))
    }

    @Test
    fun aFavoritedNewsIsRemovedByTheMenu() {
        clickMenu(open(1001L), R.string.App_Favor)
        TestServer.idle(1000)
        // A second favor on the same news undoes the first, so the latest toast must be the cancel
        // text.
        clickMenu(open(1001L), R.string.App_Favor)
        TestServer.idle(1000)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.App_CancelCollected), ShadowToast.getTextOfLatestToast())
    }

    /** Opens [newsId] (with [forceType]), lets its pages finish as loaded pages do and gives its list. */
    fun loadedList(newsId: Long, forceType: String? = null, pushAction: Int = 0): RecyclerView {
        val intent = NewsDetailNavigator.createIntent(RuntimeEnvironment.getApplication(), 0L, newsId, 1, null,
            "ForYou", pushAction, true, -1, null, 0L, forceType, 0, null)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        TestServer.idle(3000)
        webViews(detail.window.decorView).forEach { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        TestServer.idle(5000)
        return views(detail.window.decorView).filterIsInstance<RecyclerView>().single { it.adapter is NewsDetailAdapter }
    }

    @Test
    fun theRecommendedListHoldsTheShortsRow() {
        // With historyToday as forceType, the list must hold a shorts row.
        val list = loadedList(1001L, "historyToday")
        assertTrue((list.adapter as NewsDetailAdapter).currentList.any { it is ParagraphModel.ShortsVideoItem })
    }

    @Test
    fun aDetailOpenedFromAMorningPushListsTheStoredMorningNews() {
        // Stored only in the local repository, not on the server; the id list below points to it.
        runBlocking { NewsRepository.instance.insertNews(News(newsId = 9001L, title = "Morning paper: rain clears by noon")) }
        // Ids stored under morning_night_news; the detail below opens with pushAction 8, and its
        // recommendations must then include 9001's title.
        KeyValueStore.putList("morning_night_news", listOf(9001L))
        val list = loadedList(1003L, "foryou", 8)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        TestServer.idle(3000)
        val titles = (list.adapter as NewsDetailAdapter).currentList.filterIsInstance<ParagraphModel.RecommendCommonNews>().map { it.news.title }
        assertTrue(titles.toString(), titles.contains("Morning paper: rain clears by noon"))
    }

    @Test
    fun scrollingToTheEndLoadsMoreNews() {
        val list = loadedList(1003L)
        // Counted before scrolling; the count must grow once the last row is reached.
        val before = list.adapter!!.itemCount
        list.scrollToPosition(before - 1)
        TestServer.idle(3000)
        assertTrue("$before -> ${list.adapter!!.itemCount}", list.adapter!!.itemCount > before)
    }

    @Test
    fun theServerRecordsTheOpen() {
        open(1005L)
        val read = arrayListOf<Long>()
        // Reads the history straight from the API; orEmpty turns a null list into no ids, so the
        // assert then fails and prints the empty list.
        runBlocking { UserSingleton.collectFlow(UserSingleton.requestFlow { getHistoryNewsList(hashMapOf()) }) { read.addAll(it.list.orEmpty().map { n -> n.newsId }) } }
        assertTrue(read.toString(), read.contains(1005L))
    }

    @Test
    fun bigModeRowsShowTitlesAndOpen() {
        // Stored before loadedList builds the detail.
        MMKV.defaultMMKV().encode("browser_mode_key_jp", 0)
        val list = loadedList(1003L)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        TestServer.idle(500)
        // A title whose parent is clickable marks a row that opens news; the click goes to that
        // parent.
        val row = views(list).first { it.id == R.id.tv_title && it.parent.let { p -> p is View && p.isClickable } }
        assertTrue((row as TextView).text.isNotEmpty())
        (row.parent as View).performClick()
        // The click must start another news detail.
        assertEquals(NewsDetailActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
