/*
 * Stores an empty search history and publishes that same empty list to historyKeywords inside
 * fetchTracker's run block.
 */
package app.news.search

import app.support.KeyValueStore

internal class ClearSearchHistoryCoroutine(private val viewModel: SearchViewModel) {

    fun execute() = with(viewModel) {

        historyKeywords.value = fetchTracker!!.run {
            val list = ArrayList<String>()
            KeyValueStore.instance.putList("key_cache_search_history_list", list)
            list
        }
    }
}
