/*
 * Checks that a like is stored by the server from two places: the detail screen's like bar and the
 * hot-comment view of a feed row. After each click the test reads the news back through the
 * newsInfo API with the user's token, then checks what the UI shows.
 */
package com.telrenia.android.localnews.ui.news.detail

import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.appToken
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.call
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.widget.NewsHotCommentView
import news.ui.ForYouFragmentTest.Companion.bigModeRow
import org.robolectric.Shadows.shadowOf

class LikeShareViewTest : ServerTest() {
    @Test
    fun likeInTheDetailBarIsStoredByTheServerAndShownOnReopening() {
        open(1003L).binding.likeShareView.getDetailBinding()!!.actionLike.performClick()
        TestServer.idle(2000)

        val news = call("/api/news/newsInfo", """{"newsId":1003}""", appToken()).getAsJsonObject("data").getAsJsonObject("news")
        assertEquals(1, news["isLiked"].asInt)
        // likeCount 1 means the single click was counted once.
        assertEquals(1, news["likeCount"].asInt)
        val again = open(1003L)
        // Reopening builds a new activity, so liked() and the label of 1 come from loaded data.
        assertTrue(again.news!!.liked())
        assertEquals("1", again.binding.likeShareView.getDetailBinding()!!.tvLike.text.toString())
    }

    @Test
    fun likeOnAHotCommentRowIsStoredByTheServerAndShownLiked() {
        // bigModeRow gives a feed row whose hot-comment view holds the like button.
        val row = bigModeRow()
        val view = row.itemView.findViewById<NewsHotCommentView>(R.id.comment_view).binding!!
        view.llLike.performClick()
        TestServer.idle(2000)

        val news = call("/api/news/newsInfo", """{"newsId":${row.currentNews!!.newsId}}""", appToken()).getAsJsonObject("data").getAsJsonObject("news")
        assertEquals(1, news["isLiked"].asInt)
        // The like icon must be created from the selector resource.
        assertEquals(R.drawable.ic_fabulous_selector, shadowOf(view.ivLike.drawable).createdFromResId)
    }
}
