package newsdetail

import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

/**
 * On the lock screen the like/share bar only hands over an action code; the app is reopened on
 * this news through the splash screen with that action.
 */
class LockScreenLikeShareClick(private val fragment: NewsDetailFragment<*>) : (Int) -> Unit {
    override fun invoke(action: Int) {
        val news = fragment.news ?: return
        val activity = fragment.activity ?: return
        fragment.startActivity(fragment.createSplashIntent(activity, news.id, news.newsId, action, ""))
    }
}
