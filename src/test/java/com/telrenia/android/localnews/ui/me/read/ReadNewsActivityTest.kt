package com.telrenia.android.localnews.ui.me.read

import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.comment.CommentListActivityTest.Companion.shown
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivityTest.Companion.open
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ReadNewsActivityTest : ServerTest() {
    @Test
    fun newsOpenedFromAFeedAppearsInReadingHistory() {
        open(1009L).finish()
        TestServer.idle(1000)

        val history = Robolectric.buildActivity(ReadNewsActivity::class.java).setup().get()
        TestServer.idle(2000)
        shown(history) // the first layout pass makes the pager's pages
        TestServer.idle(2000)
        val shown = shown(history)
        assertTrue(shown.toString(), shown.contains("Airport rail link adds late trains"))
    }
}
