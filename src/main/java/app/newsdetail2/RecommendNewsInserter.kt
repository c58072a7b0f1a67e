/*
 * Splices cached recommended news for the fragment's current city into the detail page's paragraph
 * list, near where the user is reading. insert wraps each cached item as a RecommendCommonNews
 * model and checks that the fragment and its activity are still alive. It then finds the last
 * visible row and picks an insert point. Finally it drops repeated recommendations by news id and
 * submits the list to the adapter.
 */
package app.newsdetail2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import app.support.NewsCache

class RecommendNewsInserter(
    private val fragment: NewsDetailFragment<*>,
    private val recyclerView: RecyclerView
) {
    suspend fun insert() {
        // A city with no cache entry gives an empty list, so nothing is inserted.
        val list = (NewsCache.cityNewsCache[fragment.getCurrentCityId()] ?: arrayListOf()).toList()
        val recommendNewsList = list.map { ParagraphModel.RecommendCommonNews(it) }
        // isAdded comes first because requireActivity throws on a detached fragment, and && stops
        // at the first false check.
        if (fragment.isAdded && fragment.requireActivity().isFinishing.not() &&
            fragment.requireActivity().isDestroyed.not()
        ) {
            val newAdapters = recommendNewsList
            if (newAdapters.isNotEmpty()) {
                val lastVisiblePos = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findLastVisibleItemPosition() ?: -1
                // -1 means there is no LinearLayoutManager or no visible row, and the list is left
                // as it is.
                if (lastVisiblePos != -1) {
                    val currentList = fragment.adapter?.currentList ?: arrayListOf()
                    val paragraphList = currentList.toMutableList()
                    val lastVisibleModel = paragraphList.getOrNull(lastVisiblePos)
                    when (lastVisibleModel) {
                        is ParagraphModel.NorPostItem, is ParagraphModel.RecommendCommonNews -> {
                            // Example: if row 4 is the last visible row and is a post, the new
                            // items go in at index 5 and after.
                            paragraphList.addAll(lastVisiblePos + 1, newAdapters)
                        }
                        else -> {
                            // Otherwise they go before the first post or recommendation. If there
                            // is none, nothing is added, but the filtered list is still submitted.
                            val existsPosition = paragraphList.indexOfFirst {
                                it is ParagraphModel.NorPostItem || it is ParagraphModel.RecommendCommonNews
                            }
                            if (existsPosition != -1) {
                                paragraphList.addAll(existsPosition, newAdapters)
                            }
                        }
                    }

                    // keeps only the first entry of each recommended news id
                    val recommendNewsIdSet = mutableSetOf<Long>()
                    // Set.add returns false for an id already seen, which drops that entry, while
                    // every row that is not a recommendation passes.
                    val filterList = paragraphList.filter {
                        if (it is ParagraphModel.RecommendCommonNews) {
                            recommendNewsIdSet.add(it.news.newsId)
                        } else {
                            true
                        }
                    }
                    fragment.adapter?.submitList(filterList)
                }
            }
        }
    }
}
