/*
 * Holds one comic paragraph row of the detail list: its image link, decoded bitmap, load-state
 * flags and a like/share view bound to a news item.
 */
package app.newsdetail

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ComicsParagraphBinding
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView

class NewsDetailViewHolder(
    var context: Context,
    val binding: ComicsParagraphBinding,
    val onClickLister: (View, Any, ClickType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    var imageLink: String = ""
    var lastLoadState = -1
    private val targetState = 1
    var bitmap: Bitmap? = null
    private var clearRunnable = {
        clearImage()
    }
    var imageLoaded = false

    private fun clearImage() {
        // Acts only when lastLoadState is not 1, and then sets it to 1. A second call does nothing
        // until lastLoadState is changed to another value.
        if (lastLoadState != targetState) {
            lastLoadState = targetState
            // The isRecycled check keeps recycle from running twice on the same bitmap. Clearing
            // the ImageView stops it from drawing the recycled bitmap.
            if (bitmap?.isRecycled == false) {
                bitmap.toString()
                bitmap?.recycle()
            }
            binding.image.setImageBitmap(null)
        }
    }

    fun updateLikeShare(news: News, listener: LikeShareView.OnNewsActionListener?) {
        binding.likeShareView.apply {
            bindNews(news, actionListener = listener)
            hideActionLine()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
