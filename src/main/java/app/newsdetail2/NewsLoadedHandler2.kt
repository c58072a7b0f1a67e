/*
 * Observes the loaded news for a detail fragment. News with a nonzero id is stored on the
 * fragment, may trigger opening from a source, and starts a background fetch and news-open
 * reporting on Dispatchers.Default before onNewsLoaded is called. Null or zero-id news instead
 * asks the view model to load the full content by the fragment's newsId.
 */
package app.newsdetail2

import app.common.coroutineExceptionHandler
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

    internal class NewsLoadedHandler2(private val `$this_registerViewObservers`: NewsDetailFragment<*>) : Function1<News?, Unit> {
        override fun invoke(news: News?) {
            if (news != null && news.id != 0L) {
                `$this_registerViewObservers`.news = news
                // Only sourceType 100021 calls openFromSource, with null as its first argument.
                if (`$this_registerViewObservers`.sourceType == 100021) {
                    `$this_registerViewObservers`.openFromSource(null, `$this_registerViewObservers`.sourceParam, `$this_registerViewObservers`.sourceExtra)
                }
                val viewModel = `$this_registerViewObservers`.viewModel()
                // Runs in the view model's scope on Dispatchers.Default, and failures go to
                // coroutineExceptionHandler.
                viewModel.viewModelScope.launch(Dispatchers.Default + coroutineExceptionHandler){
                    viewModel.fetchNewsByIdAsync(news)
                }
                if (`$this_registerViewObservers`.adapter != null && `$this_registerViewObservers`.from != null) {
                    news.isVideoNews()
                }
                val enterTime = `$this_registerViewObservers`.enterTime
                var mediaName = news.mediaName
                // Called right after the fetch is launched, not after it finishes.
                `$this_registerViewObservers`.onNewsLoaded()

                val openViewModel = `$this_registerViewObservers`.viewModel()
                val from = `$this_registerViewObservers`.from
                val fromSource = `$this_registerViewObservers`.fromSource
                // from and fromSource are read before launch, so the coroutine uses their values
                // as they were at this point.
                openViewModel.viewModelScope.launch(Dispatchers.Default + coroutineExceptionHandler) {
                    openViewModel.submitNewsOpen(news, from, fromSource)
                }
            } else {
                val enterTime = `$this_registerViewObservers`.enterTime
                // A newsId of 0 means there is nothing to load.
                if (`$this_registerViewObservers`.newsId == 0L) return
                // The second argument is true only when sourceType is 100016.
                `$this_registerViewObservers`.viewModel().loadFullContent(`$this_registerViewObservers`.newsId, `$this_registerViewObservers`.sourceType == 100016,true)
            }
        }
    }
