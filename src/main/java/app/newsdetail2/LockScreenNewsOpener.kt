package app.newsdetail2

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

/**
 * On the lock screen, reading the source reopens the app on this news through the splash screen,
 * sent as the origin-link action (-1).
 */
class LockScreenNewsOpener(
    private val fragment: NewsDetailFragment<*>,
    private val news: News,
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        fragment.startActivity(fragment.createSplashIntent(activity, news.id, news.newsId, -1, ""))
    }
}
