package stringitems

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.tencent.mmkv.MMKV
import localnews.api.UserSingleton

/**
 * The news the local pushes show (hot news, history today, morning paper, a push's news) and the
 * news categories with their top groups, fetched through NewsApi. The categories are kept in
 * memory and under KEY_CATEGORIES, so they can be read without a request.
 */
class PushLimiter {

    suspend fun loadHotNews(): List<News>? =
        UserSingleton.request { getHotNews(hashMapOf<String, Any>("token" to "", "scene" to 0)) }
            .data?.data?.list

    suspend fun loadHistoryTodayNews(): News? =
        UserSingleton.request { getHistoryTodayNews(hashMapOf()) }.data?.data?.list?.firstOrNull()

    suspend fun loadMorningPaperNews(): List<News>? =
        UserSingleton.request { getMorningPaper(hashMapOf()) }.data?.data?.list

    /** The news of a push whose payload holds no news: today's history news, tagged with the push. */
    suspend fun getNews(pushId: String, noticeType: String): News? =
        loadHistoryTodayNews()?.also {
            it.pushId = pushId
            it.noticeType = noticeType
        }

    suspend fun loadCategories(refresh: Boolean): List<NewsCategory> {
        if (refresh || categories().isEmpty()) fetchCategories()
        return categories()
    }

    suspend fun getTopCategories(refresh: Boolean): List<NewsTopCategory> {
        if (refresh || topCategories.isEmpty()) fetchCategories()
        return topCategories
    }

    /** The stored categories of ids, in the order of ids; unknown ids are left out. */
    fun getCategoriesByIds(ids: List<Int>): List<NewsCategory> {
        val byId = categories().associateBy { it.id }
        return ids.mapNotNull { byId[it] }
    }

    private suspend fun fetchCategories() {
        val data = UserSingleton.request { getMediaCategories() }.data?.data ?: return
        cached = data.list
        topCategories = data.topList
        try {
            MMKV.defaultMMKV().encode(KEY_CATEGORIES, Gson().toJson(data.list))
        } catch (e: Exception) {
            e.toString()
        }
    }

    private fun categories(): List<NewsCategory> {
        if (cached.isEmpty()) {
            cached = try {
                val json = MMKV.defaultMMKV().decodeString(KEY_CATEGORIES)
                if (json.isNullOrEmpty()) emptyList()
                else Gson().fromJson(json, object : TypeToken<List<NewsCategory>>() {}.type)
            } catch (e: Exception) {
                emptyList()
            }
        }
        return cached
    }

    companion object {
        private const val KEY_CATEGORIES = "key_news_categories"

        @Volatile
        private var cached: List<NewsCategory> = emptyList()

        @Volatile
        private var topCategories: List<NewsTopCategory> = emptyList()

        /** Drops the stored categories, so the next load asks the server (e.g. in a new language). */
        fun clear() {
            cached = emptyList()
            topCategories = emptyList()
            try {
                MMKV.defaultMMKV().removeValueForKey(KEY_CATEGORIES)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
