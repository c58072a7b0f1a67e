package com.telrenia.android.localnews.ui.me.favor

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.clickMenu
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class FavorActivityTest : ServerTest() {
    @Test
    fun favoriteFromTheDetailMenuShowsInTheFavoritesList() {
        val detail = open(1002L)
        clickMenu(detail, R.string.App_Favor)
        TestServer.idle(2000)
        assertTrue(detail.isFavor)
        val video = open(1010L)
        clickMenu(video, R.string.App_Favor)
        TestServer.idle(2000)

        val favor = Robolectric.buildActivity(FavorActivity::class.java).setup().get()
        TestServer.idle(3000)
        shown(favor) // the first layout pass makes the pager's pages
        TestServer.idle(2000)
        val shown = shown(favor)
        assertTrue(shown.toString(), shown.contains("Port traffic hits a record in autumn"))
        favor.binding.tabs.getTabAt(1)!!.select() // Videos: its load-more asks for the next page
        TestServer.idle(3000)
        val videos = shown(favor)
        assertEquals(videos.toString(), 1, videos.count { it == "Highlights: basketball derby in ninety seconds" })
    }
}
