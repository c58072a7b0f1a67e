/*
 * Copies a follow or unfollow of a media source into the displayed news, storing followed as 1 or
 * 0.
 */
package app.newsdetail2

import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

    internal class FollowEventHandler(private val `$activity`: NewsDetailActivity) : Function1<FollowEvent, Unit> {
        override fun invoke(it: FollowEvent) {
            val news = `$activity`.news
            // Applies only when news is loaded and its mediaId matches the event's.
            if (news != null && news.mediaId == it.mediaId) {
                if (it.isFollow) {
                    news.followed = 1
                } else {
                    news.followed = 0
                }
            }
        }
    }
