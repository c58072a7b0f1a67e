/*
 * On each HTML image load event, re-requests the holder's ads if loading has started and the
 * screen isn't finishing.
 */
package app.newsdetail

import com.telrenia.android.localnews.core.eventbus.HtmlImageLoadEvent

class HtmlImageLoadHandler(private val holder: NewsAdHolder) : (HtmlImageLoadEvent) -> Unit {

    override fun invoke(msg: HtmlImageLoadEvent) {
        if (!holder.context.isFinishing && holder.loadStarted.get()) {
            holder.requestAds(false)
        }
    }

}
