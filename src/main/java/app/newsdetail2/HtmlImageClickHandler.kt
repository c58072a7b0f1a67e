/*
 * Opens the image viewer at the tapped index when an image in a news body's HTML is tapped, but
 * only for the news the fragment currently shows.
 */
package app.newsdetail2

import binding.BaseBinding
import com.telrenia.android.localnews.core.eventbus.HtmlImageClickEvent
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity

class HtmlImageClickHandler(private val fragment: NewsDetailFragment<*>) : Function1<HtmlImageClickEvent, Unit> {
    override operator fun invoke(event: HtmlImageClickEvent) {
        fragment.apply {
            // If no news is loaded yet, the event is dropped.
            val news = news ?: return
            if (event.newsId == news.newsId) {
                // The news carries the event's full URL list into the viewer.
                news.imageContents = ArrayList(event.imageUrls)
                activity?.let { act ->
                    ImageViewerActivity.startViewer(
                        act,
                        event.index,
                        news,
                        false
                    )
                }
            }
        }
    }
}
