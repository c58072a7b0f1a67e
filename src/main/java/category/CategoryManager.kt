package category

import com.telrenia.android.localnews.network.rsp.NewsCategory
import kotlinx.coroutines.runBlocking
import localnews.api.UserSingleton

/**
 * The news categories of the server, fetched once and kept in memory.
 */
object CategoryManager {
    @Volatile
    private var categories: List<NewsCategory> = emptyList()

    /** The category with the id, or null; an empty cache is filled first (off the main thread). */
    fun getCategory(id: Int): NewsCategory? {
        if (categories.isEmpty()) {
            runBlocking { UserSingleton.request { getMediaCategories() } }.data?.data?.list
                ?.let { categories = it }
        }
        return categories.firstOrNull { it.id == id }
    }
}
