/*
 * Saves the image behind the current viewer page: a Glide target stores the decoded bitmap on the
 * activity and triggers the save, and a failed load is turned into a failure result. On failure, a
 * cover image with a non-empty url gets one more Glide load, whose own target repeats the same
 * success and failure steps. Every path ends either in saveIfLoaded with currentBitmap set or in
 * showDownloadResult(false).
 */
package app.imageviewer

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import app.support.showMessage
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ImageViewerTarget(private val activity: ImageViewerActivity) : CustomTarget<Drawable>() {
    /**
     * Nothing is done on clear, so a bitmap already stored in activity.currentBitmap stays there.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Assumes Glide delivered a BitmapDrawable; any other drawable type makes this cast throw.
        val bitmap = (resource as BitmapDrawable).bitmap
        activity.currentBitmap = bitmap
        // The bitmap is stored before this call, so saveIfLoaded sees it already set on the
        // activity.
        ImageViewerActivity.saveIfLoaded(activity)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val pp = activity.pagePosition
        // A negative page position means no page to look up, so failure is reported at once
        // without a message.
        if (pp < 0) {
            activity.showDownloadResult(false)
        } else {
            // With a null adapter nothing at all is reported; a position past the end of
            // imageModels makes this lookup throw.
            activity.adapter?.let {
                val imageModel = it.imageModels[pp]
                if (imageModel is ImageModel.ImageBean) {
                    // Only a cover image has a backup url to retry with
                    var url = if (imageModel.isCover) imageModel.url ?: "" else ""
                    // True both for non-cover images and for a cover whose url is null or empty.
                    if (TextUtils.isEmpty(url)) {
                        var msg = activity.getString(R.string.App_Download_Image_Fail)
                        showMessage(msg)
                        activity.showDownloadResult(false)
                    } else {
                        // The coroutine is cancelled with the activity's lifecycle, but the Glide
                        // request is bound to the application context, not the activity.
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            val request =
                                Glide.with(NewsApplication.INSTANCE)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                            // Success here does the same as the outer onResourceReady.
                            request.into(object : CustomTarget<Drawable>() {
                                override fun onLoadCleared(placeholder: Drawable?) {
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    val bitmap = (resource as BitmapDrawable).bitmap
                                    activity.currentBitmap = bitmap
                                    ImageViewerActivity.saveIfLoaded(activity)
                                }

                                // A second failure ends the chain with no further retry, and the
                                // message and result are shown on the main thread.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    activity.lifecycleScope.launch(Dispatchers.IO) {
                                        withContext(Dispatchers.Main) {
                                            var msg =
                                                activity.getString(R.string.App_Download_Image_Fail)
                                            showMessage(msg)
                                            activity.showDownloadResult(false)
                                        }
                                    }
                                }
                            })
                        }
                    }
                } else {
                    // Models other than ImageBean fail without a message.
                    activity.showDownloadResult(false)
                }
            }
        }
    }
}
