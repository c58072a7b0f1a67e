package repository.newsdb

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.FullNewsReq
import kotlinx.coroutines.flow.first
import localnews.api.UserSingleton

/** The stored news, else its full content fetched by objType and saved; null when it cannot be had. */
suspend fun NewsRepository.loadNews(newsId: Long, objType: Int): News? {
    getNewsById(newsId)?.let { return it }
    val news = if (objType == ObjTypeEnum.Video.type) {
        UserSingleton.request { getShortVideoDetail(FullNewsReq(newsId)).first() }.data?.data?.news?.apply { resetNewsId() }
    } else {
        UserSingleton.request { getNewsInfo(FullNewsReq(newsId)).first() }.data?.data?.news
    } ?: return null
    news.detailNewsSetContent()
    saveNews(news)
    return getNewsById(newsId)
}
