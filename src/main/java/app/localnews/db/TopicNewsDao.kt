package app.localnews.db

import com.telrenia.android.localnews.model.TopicNews

/**
 * clearTopicNews and deleteAllTopicNews both take no key or filter.
 */
interface TopicNewsDao {
    suspend fun insertTopicNews(topicNews: List<TopicNews>)


    suspend fun getTopicNews(): List<TopicNews>

    suspend fun clearTopicNews()

    suspend fun deleteAllTopicNews()
}
