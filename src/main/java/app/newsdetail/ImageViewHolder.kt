/*
 * Holds one image row in the news detail list, carrying the loaded bitmap and load bookkeeping
 * that NewsImageTarget and ImageClickListener read and update.
 */
package app.newsdetail

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.NewsImageBinding

class ImageViewHolder(
    var context: Context,
    val binding: NewsImageBinding,
    onClickListener: Function3<View, Any, ClickType, Unit>,
) : RecyclerView.ViewHolder(binding.root) {
    var bitmap: Bitmap? = null

    /** The view the adapter lists for exposure tracking. */
    val trackView: View get() = itemView
    var imageIndex = 0
    var loaded = false
    var url = ""
    /**
     * Starts at -1, so the first recycleBitmap call always runs. After that it stays at readyState
     * unless set elsewhere, and later calls do nothing.
     */
    var state = -1
    val readyState = 1
    val onClickListener = onClickListener
    var lastLoadId = -1L
    var reloadAction = { recycleBitmap() }

    fun recycleBitmap() {
        if (state != readyState) {
            state = readyState
            if (bitmap?.isRecycled == false) {
                bitmap?.recycle()
            }
            // 切换状态的时候清除掉图片
            binding.newsImage.setImageBitmap(null)
        }
    }
}
