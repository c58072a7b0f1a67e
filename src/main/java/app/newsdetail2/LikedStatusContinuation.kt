/*
 * Shows the like guide only when the activity has news and its isLiked is 0.
 */
package app.newsdetail2

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

fun likedStatus(activity: NewsDetailActivity) {
    activity.news?.run {
        if (isLiked == 0) {
            activity.binding.likeShareView.showLikeGuide()
        }
    }
}
