package ui.localization.tagnews

import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.rsp.LocalContentTag
import localnews.api.UserSingleton

/**
 * The local content tags known to the app: the list from the server plus tags met in news detail.
 */
object ContentTagResolver {
    val localTags: MutableList<LocalContentTag> = ArrayList()

    val tagsData: NewsModel.LocalContentTagItem
        get() = NewsModel.LocalContentTagItem(localTags.toList())

    suspend fun loadContentTags() {
        UserSingleton.collectFlow(UserSingleton.requestFlow { getContentTagList() }) { page ->
            val tags = page.list.filterNotNull()
            localTags.clear()
            localTags.addAll(tags)
        }
    }

    fun findTag(tagId: String?): LocalContentTag? = localTags.firstOrNull { it.id == tagId }

    fun resolve(tagId: String?): LocalContentTag? = findTag(tagId)

    fun resolveContentTags(): NewsModel = tagsData
}
