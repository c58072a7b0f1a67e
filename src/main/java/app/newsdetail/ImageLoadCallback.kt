/*
 * Web progress listener that, once the web view is ready, hides the image layout and starts
 * playback of the given URL.
 */
package app.newsdetail

import android.view.View
import com.telrenia.android.localnews.widget.webview.video.WebProgressListener

class ImageLoadCallback(private val holder: ParagraphViewHolder,private val imageUrl: String) :
    WebProgressListener {
    override fun isReady() {
        holder.binding.layoutImage.visibility = View.GONE
        holder.playVideo(imageUrl)
    }

    /**
     * Progress updates are ignored; only readiness matters.
     */
    override fun onProgress(progress: Int) {
    }

}
