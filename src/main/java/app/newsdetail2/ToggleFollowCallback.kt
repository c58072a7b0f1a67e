/*
 * A function object that flips the fragment's follow state on any non-null result and refreshes
 * the adapter.
 */
package app.newsdetail2

import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

class ToggleFollowCallback(private val detailState: NewsDetailFragment<*>) :
    (Boolean?) -> Unit {

    override fun invoke(t: Boolean?) {
        if (t != null) {
            detailState.news
                ?.let { news ->
                    news.followed = if (news.followed == 0) 1 else 0
                    detailState.adapter?.updateFollowStatus(news)
                }
        }
    }
}
