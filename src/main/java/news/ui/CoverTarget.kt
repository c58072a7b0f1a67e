package news.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.databinding.ListenNewsBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the loaded cover on the dialog's photo and its background, unless the dialog has moved on
 * to another news meanwhile.
 */
class CoverTarget(
    private val dialog: ListenNewsDialog,
    private val binding: ListenNewsBinding,
    private val cover: String?
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (dialog.news?.firstImg != cover) return
        binding.ivNewsPhotoBg.setImageBitmap(resource)
        binding.ivNewsPhoto.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
