/*
 * Observes ForYouFragment's news results. While the fragment is resumed, offline results go to
 * showEmptyOrNews and online ones to showErrorOrNews. Otherwise, only non-empty online results are
 * shown.
 */
package news.ui

import com.telrenia.android.localnews.model.NewsLiveData

internal class NewsLiveDataHandler(private val fragment: ForYouFragment) : (NewsLiveData?) -> Unit {
    override fun invoke(livedata: NewsLiveData?) {
        try {
            if (livedata != null) {
                if (livedata.noNetWork) {
                    if (fragment.resumed) {
                        fragment.showEmptyOrNews(livedata)
                        fragment.postRefreshEnd()
                    }
                } else {
                    if (fragment.resumed) {
                        fragment.showErrorOrNews(livedata)
                        fragment.postRefreshEnd()
                    } else if (livedata.news.isNotEmpty()) {
                        fragment.showNewsOrHide(livedata)
                    }
                }
            }
        } catch (e: Throwable) {
        }
        // This runs after the try, so the spinner stops and resumed resets even for null data or a
        // thrown error.
        fragment.binding?.swipeRefreshLayout?.setRefreshing(false)
        fragment.resumed = false
    }
}
