package newsdetail

import androidx.viewbinding.ViewBinding
import app.newsdetail2.NoInterestedFilterCoroutine
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment

/** Drops the news the user is not interested in from the detail list. */
class NoInterestedEventHandler(private val fragment: NewsDetailFragment<*>) : (NoInterestedEvent) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: NoInterestedEvent) {
        NoInterestedFilterCoroutine(fragment as NewsDetailFragment<ViewBinding>, event)()
    }
}
