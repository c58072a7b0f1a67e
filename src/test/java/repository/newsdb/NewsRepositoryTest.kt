/*
 * Runs NewsRepository against NewsDb.getInstance under Robolectric. It covers a city feed read
 * back in insert order, read marks and the reading history, and one news saved under two feed
 * types. Each test wraps its suspend calls in runBlocking.
 */
package repository.newsdb

import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.CityNews
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.VideoNews
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewsRepositoryTest {

    private val repository = NewsRepository(NewsDb.getInstance(RuntimeEnvironment.getApplication()))

    @Test
    fun cityFeedIsStoredAndReadBackInOrder() = runBlocking {
        listOf(News(newsId = 11, title = "first"), News(newsId = 12, title = "second")).forEach { repository.saveNews(it) }
        // Busan's row for news 11 must not reach the Seoul read below, which should give 11 then
        // 12.
        repository.insertCityNews(listOf(CityNews(11, "Seoul"), CityNews(12, "Seoul"), CityNews(11, "Busan")))

        val ids = repository.getCityNews("Seoul", 10).map { it.newsId }
        // getNewsByIds also takes the city, and the assert expects titles in the order the ids
        // were saved.
        val news = repository.getNewsByIds("Seoul", ids)

        assertEquals(listOf("first", "second"), news.map { it.title })
    }

    @Test
    fun readNewsAppearsInReadingHistory() = runBlocking {
        repository.saveNews(News(newsId = 21, title = "read me"))
        repository.saveNews(News(newsId = 22, title = "unread"))

        // Only 21 is marked, so 22 must stay out of the history yet still be stored.
        repository.markRead(21)

        val read = repository.getReadNews().map { it.newsId }
        assertTrue(21L in read && 22L !in read)
        assertTrue(repository.getNewsById(22) != null)
    }

    @Test
    fun aVideoStoredAgainByAnotherFeedStaysInTheVideoList() = runBlocking {
        // The server sends each news with its id set to the news id; the video tab stores it first.
        repository.saveNews(News(newsId = 31, title = "clip", type = "video").apply { objType = 3; id = 31 })
        repository.database.videoNewsDao().insertVideoNews(listOf(VideoNews(31)))
        // Saving id 31 again as headlines must keep the video entry: the video list still has it,
        // and two rows remain, one per type.
        repository.saveNews(News(newsId = 31, title = "clip", type = "headlines").apply { objType = 3; id = 31 })

        assertTrue(31L in repository.database.videoNewsDao().getVideoNews("video").map { it.newsId })
        assertEquals(listOf("headlines", "video"), repository.database.newsDao().queryNewsList(31).mapNotNull { it.type }.sorted())
    }
}
