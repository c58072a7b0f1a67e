package app.newsdetail2

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class ToggleStateHandler(private val activity: NewsDetailActivity) : Function1<Int?, Unit> {
    override operator fun invoke(it: Int?) {
        // The server's favorite state (CheckFavorContinuation): null leaves isFavor unchanged, 1
        // sets it true and any other value false, so the menu's tap removes a favorite news.
        if (it != null) {
            activity.isFavor = it == 1
        }
    }
}
