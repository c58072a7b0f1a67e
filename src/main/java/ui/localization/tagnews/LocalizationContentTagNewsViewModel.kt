/*
 * Loads news for one local content tag and turns it into the feed list the UI shows. loadNewsFeed
 * resolves the tag once, then starts a background request when another page is wanted and no fetch
 * is running. Each response goes to newsFeed, which stores the related and recommended news under
 * the tag in the database, leaving out blocked items. It then reads both groups back and posts
 * them with section headers. The paging token kept in currentFilter decides whether cached rows
 * for the tag are cleared and whether more pages remain.
 */
package ui.localization.tagnews

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import localnews.api.UserSingleton
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.LocalizationTagNews
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.PageResponseWithRecommend
import com.telrenia.android.localnews.network.rsp.LocalContentTag
import app.analytics.NewsFeedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.support.AppDispatchers
import app.support.BlockHelper

class LocalizationContentTagNewsViewModel : NewsFeedViewModel() {
    /**
     * Resolved on the first loadNewsFeed call and reused after that; while it is null, both
     * methods stop early.
     */
    private var contentTag: LocalContentTag? = null

    private suspend fun newsFeed(
        pageResp: PageResponseWithRecommend<News>?,
        context: Context
    ) {
        val tag = contentTag ?: return
        val resultList = ArrayList<NewsModel>()
        if (pageResp != null) {
            // An empty token means this is the first page, so old rows for the tag are deleted
            // before new ones are stored; later pages are added to them.
            if (TextUtils.isEmpty(currentFilter)) {
                db.localizationTagNewsDao().deleteNewsByTag(tag.id)
            }
            // A response without a token is the last page, so loadNewsFeed skips further requests
            // while needsRefresh stays false.
            if (TextUtils.isEmpty(pageResp.token)) {
                needsRefresh = false
            } else {
                needsRefresh = true
                currentFilter = pageResp.token
            }
            val relatedNews =
                pageResp.list.filterNot { news -> BlockHelper.isNewsBlocked(news) }
            val recommendNews =
                pageResp.recommendList.filterNot { news -> BlockHelper.isNewsBlocked(news) }
            val relatedTagNews =
                relatedNews.map { LocalizationTagNews(it.newsId, tag.id, 0) }
            db.localizationTagNewsDao().insertTags(relatedTagNews)
            relatedNews.forEach {
                it.newsType = it.mediaId.toString()
                it.type = "localization_content_tag"
                repository.saveNews(it)
            }
            val recommendTagNews =
                recommendNews.map { LocalizationTagNews(it.newsId, tag.id, 1) }
            db.localizationTagNewsDao().insertTags(recommendTagNews)
            recommendNews.forEach {
                it.newsType = it.mediaId.toString()
                it.type = "localization_content_tag"
                repository.saveNews(it)
            }
        }
        // The feed is rebuilt from the database, not from the response, so a null pageResp shows
        // whatever was cached for the tag. Filtering again drops news that was blocked after it
        // was stored.
        resultList.add(NewsModel.LocalContentTagInfoItem(tag))
        val related = db.localizationTagNewsDao()
            .getNewsByTag(tag.id, 0)
            .filterNot { news -> BlockHelper.isNewsBlocked(news) }
        if (related.isNotEmpty()) {
            // A header is added only when its group has at least one item.
            resultList.add(NewsModel.SectionHeader(context.getString(R.string.App_Related_news)))
        }
        related.forEach {
            resultList.add(NewsModel.CommonNewsItem(it))
        }
        val recommend = db.localizationTagNewsDao()
            .getNewsByTag(tag.id, 1)
            .filterNot { news -> BlockHelper.isNewsBlocked(news) }
        if (recommend.isNotEmpty()) {
            resultList.add(NewsModel.SectionHeader(context.getString(R.string.App_Recommend)))
        }
        recommend.forEach {
            resultList.add(NewsModel.CommonNewsItem(it))
        }
        newsFeed.postValue(resultList)
    }

    fun loadNewsFeed(tagId: String, context: Context) {
        if (contentTag == null) {
            contentTag = ContentTagResolver.resolve(tagId)
        }
        if (contentTag == null) {
            newsFeed.postValue(emptyList())
            return
        }
        // Nothing is fetched when no page is pending or a fetch is still active, so repeated calls
        // do not send duplicate requests for the same token.
        if (needsRefresh && (refreshJob == null || !refreshJob!!.isActive)) {
            refreshJob = viewModelScope.launch(Dispatchers.IO + AppDispatchers.IO) {
                val newsFlow = UserSingleton
                    .requestFlow {
                        val map = HashMap<String, Any>()
                        contentTag?.let {
                            map["id"] = it.id
                            map["name"] = it.name
                            // currentFilter is sent as the paging token; an empty value asks for
                            // the first page.
                            map["token"] = currentFilter
                        }
                        getContentTagNews(map)
                    }
                    .catch {
                        // Without a paging token, fall back to the cached news
                        if (TextUtils.isEmpty(currentFilter)) {
                            newsFeed(null, context)
                        }
                    }
                UserSingleton.collectFlow(newsFlow) {
                    // Each page that arrives is stored and the whole feed is posted again.
                    newsFeed(it, context)
                }
            }
        }
    }
}
