/*
 * Fetches the user's tags from FavoriteManager, wraps each tag's text in a FeedTag.NormalTag in
 * fetched order, and posts the list to the view model's topics.
 */
package location

import app.adapter.FeedTag
import favorite.FavoriteManager

class LoadTopicsCoroutine(private val viewModel: TopicsManagerViewModel) {

    suspend fun run() {
        val selectedTopics = ArrayList<FeedTag.NormalTag>()
        val userTags = FavoriteManager.fetchUserTags()
        for (tag in userTags) {
            selectedTopics.add(FeedTag.NormalTag(tag.tag))
        }
        viewModel.topics.postValue(selectedTopics)
    }
}
