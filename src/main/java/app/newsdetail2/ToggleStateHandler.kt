package app.newsdetail2

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

class ToggleStateHandler(private val activity: NewsDetailActivity) : Function1<Int?, Unit> {
    override operator fun invoke(it: Int?) {
        // null leaves toggleState unchanged. 1 sets it true, and any other value sets it false.
        if (it != null) {
            activity.toggleState = it == 1
        }
    }
}
