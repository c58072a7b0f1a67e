/*
 * Builds a category's news list from local storage alone. It reads up to 20 stored preference
 * entries, loads the full news for their ids through the repository, wraps each one by type and
 * publishes the list through topicLiveData.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.NewsCategory
import java.util.Objects

class PreferenceNewsLoadJob(
    private val viewModel: NewsViewModel,
    private val category: NewsCategory,
    private val data: NewsLiveData,
) {

    suspend fun run() {
        // take(20) keeps the first 20 rows in the order the DAO returns them.
        val preferenceNewsList = viewModel.newsRepository.database.preferenceNewsDao().getPreferenceNews(category.id).take(20)
        val ids = preferenceNewsList.map { it.newsId }
        val localNewsList = viewModel.newsRepository.getNewsByIds(category.id.toString(), ids)
        val list = localNewsList.map {
            // Items whose type is Post become NorPostItem, and every other type becomes
            // CommonNewsItem.
            if (it.objType == ObjTypeEnum.Post.type) {
                it.realPostContent
                NewsModel.NorPostItem(it)
            } else {
                NewsModel.CommonNewsItem(it)
            }
        }
        Objects.toString(category)
        data.loadKey = 2
        // When there are no preference rows, ids and list are both empty, so noNetWork is set to
        // true.
        data.noNetWork = list.isEmpty()
        data.news = list
        // localReady is set before postValue, so observers of topicLiveData see it already true.
        viewModel.localReady = true
        viewModel.topicLiveData.postValue(data)
    }
}
