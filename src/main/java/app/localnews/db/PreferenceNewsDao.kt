/*
 * Stores PreferenceNews batches and reads them either one page at a time, given page and pageSize,
 * or by type. Deletion is by type or of all entries.
 */
package app.localnews.db

import com.telrenia.android.localnews.model.PreferenceNews

interface PreferenceNewsDao {
    suspend fun insertPreferenceNews(newsList: List<PreferenceNews>)

    suspend fun getPreferenceNewsPage(page: Int, pageSize: Int): List<PreferenceNews>

    suspend fun getPreferenceNews(type: Int): List<PreferenceNews>

    suspend fun deleteAllPreferenceNews()

    suspend fun deletePreferenceNews(type: Int)
}
