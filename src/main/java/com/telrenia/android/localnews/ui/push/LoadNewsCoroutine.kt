/*
 * Loads the news for the listen-news push screen, either from newsJson for FCM pushes or from
 * stored ids for local pushes. Both branches append into activity.pushNewsList and return that
 * same list.
 */
package com.telrenia.android.localnews.ui.push

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushNews

class LoadNewsCoroutine(private val activity: ListenNewsPushActivity) {

    suspend fun load(): ArrayList<News> {
        // A blank or unparsable newsJson adds nothing; each parsed item becomes a News whose image
        // and thumbnail both take imgUrl.
        if (activity.pushFromFcm) {
            val newsList =
                try {
                    if (!TextUtils.isEmpty(activity.newsJson))
                        GsonProvider.getGson().fromJson<List<PushNews>>(
                            activity.newsJson,
                            object : TypeToken<List<PushNews>>() {}.type
                        )
                    else null
                } catch (throwable: Throwable) {
                    null
                }
            newsList?.forEach { newsItem ->
                activity.pushNewsList.add(News().apply {
                    newsId = newsItem.newsId.toLong()
                    pushNewsType = newsItem.newsType
                    pushGroup = newsItem.group
                    resId = newsItem.resId
                    title = newsItem.title
                    imgUrl = newsItem.imgUrl
                    thumbnailUrl = newsItem.imgUrl
                })
            }
        } else {
            // Each stored id is looked up in the repository; ids with a null result are dropped,
            // and the rest keep id order.
            return activity.newsList?.mapTo(arrayListOf()) {
                activity.repository.getNewsById(it)
            }?.filterNotNullTo(activity.pushNewsList) ?: activity.pushNewsList
        }
        return activity.pushNewsList
    }
}
