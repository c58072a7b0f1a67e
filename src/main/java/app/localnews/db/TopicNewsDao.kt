package app.localnews.db

import com.telrenia.android.localnews.model.TopicNews

/**
 * resetSequence and deleteAll both take no key or filter.
 */
interface TopicNewsDao {
    suspend fun insert(topicNews: List<TopicNews>)


    suspend fun getAll(): List<TopicNews>

    suspend fun resetSequence()

    suspend fun deleteAll()
}
