/*
 * Updates the fragment's current news when a follow event names the same media id, storing the
 * flag as 1 or 0 and refreshing the adapter. It returns early when news is null.
 */
package app.newsdetail2

import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class DetailFragmentFollowEventHandler(
    private val simpleName: NewsDetailFragment<*>
) : Function1<FollowEvent, Unit> {
    override fun invoke(it: FollowEvent) {
        val news = simpleName.news ?: return
        if (news.mediaId == it.mediaId) {
            news.followed = if (it.isFollow) 1 else 0
            simpleName.adapter?.updateFollowStatus(news)
        }
    }
}
