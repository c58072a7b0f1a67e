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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NewsDetailActivityTest : ServerTest() {
    companion object {
        /** Opens the news detail with the intent a feed row builds, and lets it load. */
        fun open(newsId: Long): NewsDetailActivity {
            val intent = NewsDetailNavigator.createIntent(RuntimeEnvironment.getApplication(), 0L, newsId, 1, null,
                "ForYou", 0, true, -1, null, 0L, null, 0, null)
            return Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get().also { TestServer.idle(5000) }
        }

        /** Opens [detail]'s toolbar menu and clicks the row that shows the string [label]. */
        fun clickMenu(detail: NewsDetailActivity, label: Int) {
            detail.mToolbarBinding.actionRightMainMenu.performClick()
            val body = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
                .findViewById<ViewGroup>(R.id.lly_body)
            val row = (0 until body.childCount).map { body.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == detail.getString(label) }
            row.performClick()
        }

        fun webViews(view: View): List<WebView> = views(view).filterIsInstance<WebView>()

        fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
    }

    @Test
    fun feedIntentShowsTheNewsFromTheServer() {
        val activity = open(1001L)
        assertEquals("City council approves new bus lanes downtown", activity.news?.title)
        val pages = webViews(activity.window.decorView).map { shadowOf(it).lastLoadedUrl }
        assertTrue(pages.toString(), pages.contains(TestServer.server.baseUrl() + "/news/1001"))
    }

    @Test
    fun fontButtonOpensTheFontDialogAndTheBodyFollowsTheSize() {
        val detail = open(1001L)
        detail.mToolbarBinding.actionRightViceMenu.performClick()
        TestServer.idle(500)
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<TypeFaceFontDialog>().single()
        // What the dialog does on a pick: store the gear and send it as its result.
        MMKV.defaultMMKV().encode("news_content_font_gear", 4)
        dialog.parentFragmentManager.setFragmentResult("typeface_font_request_key", bundleOf("type_font_gear" to 4))
        TestServer.idle(500)
        val zooms = webViews(detail.window.decorView).map { it.settings.textZoom }
        assertTrue(zooms.toString(), zooms.contains((17 + 3 * 2) * 100 / 17))
    }

    @Test
    fun detailShowsTheRelatedNewsOfItsNews() {
        val detail = open(1003L)
        // Robolectric never finishes a page: each web view reports its page finished, as a loaded page does.
        webViews(detail.window.decorView).forEach { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        TestServer.idle(5000)
        val list = views(detail.window.decorView).filterIsInstance<RecyclerView>().single { it.adapter is NewsDetailAdapter }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        TestServer.idle(500)
        val texts = TestServer.texts(list)
        assertTrue(texts.toString(), texts.contains("Highlights: basketball derby in ninety seconds"))
    }
}
