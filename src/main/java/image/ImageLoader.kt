package image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImageLoader {
    /**
     * Loads [url] as a bitmap of [width] x [height] px and hands it to [callback], or null when
     * the load fails.
     */
    fun loadBitmap(url: String, width: Float, height: Float, callback: (Bitmap?) -> Unit) {
        Glide.with(Utils.getApp()).asBitmap().load(url)
            .into(object : CustomTarget<Bitmap>(width.toInt(), height.toInt()) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
