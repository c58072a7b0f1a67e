/*
 * Keeps news ids with their category in `preference_news`, writes them in batches that replace on
 * key conflict, and reads them back in id order, either by page or by category id.
 */
package app.localnews.db

import android.database.Cursor
import androidx.room.RoomDatabase
import com.telrenia.android.localnews.model.PreferenceNews

/** The Room implementation of [PreferenceNewsDao] over the `preference_news` table. */
class PreferenceNewsDaoImpl(private val db: RoomDatabase) : PreferenceNewsDao {
    private val insertionAdapter = db.insertionAdapter<PreferenceNews>(
        "INSERT OR REPLACE INTO `preference_news` (`news_id`,`category_id`,`category_name`,`id`) VALUES (?,?,?,nullif(?, 0))") {
        arrayOf(it.newsId, it.categoryId, it.categoryName, it.id)
    }

    /**
     * A NULL category_name maps to an empty string, and id is set after construction because the
     * constructor takes only the other three columns.
     */
    private fun row(c: Cursor) =
        PreferenceNews(c.long("news_id"), c.int("category_id"), c.string("category_name") ?: "").apply { id = c.long("id") }

    override suspend fun insertPreferenceNews(newsList: List<PreferenceNews>) = db.insertAll(insertionAdapter, newsList)

    /**
     * page counts from 0, so page 2 with pageSize 20 gives OFFSET 40, which is rows 41 to 60 in id
     * order.
     */
    override suspend fun getPreferenceNewsPage(page: Int, pageSize: Int): List<PreferenceNews> =
        db.queryRows("SELECT * FROM preference_news ORDER BY id ASC LIMIT ? OFFSET ?", pageSize, page * pageSize, row = ::row)

    override suspend fun getPreferenceNews(type: Int): List<PreferenceNews> =
        db.queryRows("SELECT * FROM preference_news WHERE category_id = ? ORDER BY id ASC", type, row = ::row)

    override suspend fun deleteAllPreferenceNews() {
        db.write("DELETE FROM preference_news")
    }

    override suspend fun deletePreferenceNews(type: Int) {
        db.write("DELETE FROM preference_news WHERE category_id = ?", type)
    }
}
