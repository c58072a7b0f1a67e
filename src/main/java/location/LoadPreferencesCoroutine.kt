package location

import kotlinx.coroutines.CoroutineScope
import stringitems.PushLimiter
import utils.MkvCache

/**
 * Fetches the news categories for the preference screen. The top categories are stored first under
 * key_cache_news_media_category_top_list_v2, which the screen reads to group the categories when
 * they arrive on the view model.
 */
class LoadPreferencesCoroutine(private val viewModel: PreferenceViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val store = PushLimiter()
        val categories = store.loadCategories(true)
        MkvCache.putList("key_cache_news_media_category_top_list_v2", store.getTopCategories(false))
        viewModel.categories.postValue(categories)
    }
}
