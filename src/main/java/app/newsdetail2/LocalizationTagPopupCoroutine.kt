/*
 * Fetches the content tag of one news item and shows it as a popup on the detail fragment. A
 * request flow is built and collected through UserSingleton. Each result is handled on the main
 * thread, where the tag is added to the shared local tag list if its id is new and then shown.
 */
package app.newsdetail2

import androidx.viewbinding.ViewBinding
import localnews.api.UserSingleton
import com.telrenia.android.localnews.network.rsp.LocalContentTagInfo
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext
import ui.localization.tagnews.ContentTagResolver

internal class LocalizationTagPopupCoroutine(
    private val newsId: String,
    private val fragment: NewsDetailFragment<*>) {

    suspend operator fun invoke() {
        val newsFlow = UserSingleton.requestFlow {
            val map = HashMap<String, Any>()
            map["id"] = newsId
            getContentTagInfo(map)
        }.catch { it.message }
        UserSingleton.collectFlow(newsFlow) { info: LocalContentTagInfo? ->
            // A reply without data shows nothing.
            if (info == null) return@collectFlow
            // The shared tag list and the popup are both touched here, so this block runs on the
            // main dispatcher.
            withContext(Dispatchers.Main) {
                val tag = info.info
                val matched = ContentTagResolver.localTags.filter { it.id == tag.id }
                // Remember the tag only once
                if (matched.getOrNull(0) == null) {
                    ContentTagResolver.localTags.add(tag)
                }
                fragment.showLocalTagPopup(info.info)
            }
        }
    }
}
