/*
 * Reports news 1008 as untrue through the detail screen's menu. It then checks the success toast
 * and the report count that the server returns. The report choice is found in the share dialog
 * that LikeShareView keeps in a static field, so the menu click has to come first.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.view.View
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.clickMenu
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import com.telrenia.android.localnews.widget.LikeShareView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class NewsReportTest : ServerTest() {
    @Test
    fun untrueNewsReportFromTheDetailMenuIsStoredByTheServer() {
        val detail = open(1008L)
        clickMenu(detail, R.string.App_Menu_Report)
        // This idle lets the dialog create its view; requireView below throws if the view is not
        // there yet.
        TestServer.idle(500)
        LikeShareView.shareDialog.requireView().findViewById<View>(R.id.action_fake_news).performClick()
        TestServer.idle(2000)

        assertEquals(detail.getString(R.string.App_Report_Submit_Success), ShadowToast.getTextOfLatestToast())
        // The server counts the reports of the news, this query's own included.
        val count = call("/api/news/reportCount", """{"newsId":1008}""", appToken()).getAsJsonObject("data")["count"].asInt
        assertEquals(2, count)
    }
}
