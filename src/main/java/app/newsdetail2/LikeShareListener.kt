/*
 * Forwards each news change from the like/share view to the activity's current fragment. When no
 * fragment is current, nothing happens.
 */
package app.newsdetail2

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.widget.LikeShareView

class LikeShareListener(private val activity: NewsDetailActivity) :
    LikeShareView.OnNewsActionListener {
    override fun onNewsChanged(item: News) {
        activity.currentFragment?.updateLikeShareNews(item)
    }
}
