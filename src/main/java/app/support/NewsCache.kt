/*
 * Holds per-city news lists in memory and lets one item be dropped by id.
 */
package app.support

import com.telrenia.android.localnews.model.News
import repository.newsdb.NewsRepository

object NewsCache {
    private val provider = lazy { NewsRepository.instance }

    //city id to local cached data
    val cityNewsCache = HashMap<String, List<News>>()

    fun removeNewsById(cityId: String, newsId: Long) {
        // Works on a copy and writes back only when something was removed; an unknown cityId gets
        // no entry.
        val list: MutableList<News> = cityNewsCache[cityId]?.toMutableList() ?: mutableListOf()
        if (list.removeIf {
                it.newsId == newsId
            }) {
            cityNewsCache[cityId] = list
        }
    }
}
