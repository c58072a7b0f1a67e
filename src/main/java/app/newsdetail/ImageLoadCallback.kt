package app.newsdetail

import android.view.View
import callback.ReadyListener

class ImageLoadCallback(private val holder: ParagraphViewHolder,private val imageUrl: String) :
    ReadyListener {
    override fun isReady() {
        holder.binding.layoutImage.visibility = View.GONE
        holder.playVideo(imageUrl)
    }

    /**
     * Progress is ignored. Only readiness changes the view.
     */
    override fun onProgress(progress: Int) {
    }

}
