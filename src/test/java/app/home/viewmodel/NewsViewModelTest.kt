/*
 * Checks that headlines NewsViewModel publishes after loadHeadLinesNews(1) are rows of the
 * headlines table. It compares the news ids in the LiveData with the ids the DAO's queryAll
 * returns.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class NewsViewModelTest : ServerTest() {
    @Test
    fun headlinesFromTheServerAreStoredAndShownFromTheDatabase() {
        val viewModel = NewsViewModel()
        viewModel.loadHeadLinesNews(1)
        // Polls up to 60 times, idling 100 ms each time, so about 6 s in all, and stops as soon as
        // the LiveData holds a value; if none arrives, the !! below fails the test.
        for (i in 0 until 60) {
            if (viewModel.headlinesLiveData.value != null) break
            TestServer.idle(100)
        }
        // Only CommonNewsItem entries carry a news id, so other item kinds are filtered out before
        // comparing.
        val shown = viewModel.headlinesLiveData.value!!.news.filterIsInstance<NewsModel.CommonNewsItem>().map { it.news.newsId }
        val stored = runBlocking { NewsDb.getInstance(RuntimeEnvironment.getApplication()).headlinesNewsDao().queryAll() }
        assertTrue(shown.isNotEmpty())
        assertTrue("$shown not in $stored", stored.map { it.newsId }.containsAll(shown))
    }
}
