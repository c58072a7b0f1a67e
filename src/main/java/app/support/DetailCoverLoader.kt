/*
 * Loads a news item's cover into an ImageView as a Glide bitmap, applying RoundedCornerTransform
 * and caching both the source and the transformed result on disk. A custom target takes the
 * outcome. On success it reports the load time and, only while the coroutine scope is active,
 * builds a drawable on IO and sets it on the main thread: plain for video news, wrapped in a
 * translucent ripple otherwise. Clearing restores the placeholder and reports an event; failure
 * shows the error drawable.
 */
package app.support

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.image.transform.RoundedCornerTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 详情页封面加载工具
 */
class DetailCoverLoader(private val imageView: ImageView, private val news: News, private val lifecycleOwner: LifecycleCoroutineScope) {
    fun load() {
        // Taken before the request is built, so the reported time spans the whole Glide load.
        val startTime = System.currentTimeMillis()
        val request = Glide.with(imageView.context)
                .asBitmap()
                .load(news.imgUrl)
        request.transform(RoundedCornerTransform(imageView.context, 0, 0, 0, 30))
        val builder = request.diskCacheStrategy(DiskCacheStrategy.ALL) as RequestBuilder<Bitmap>
        builder.into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Reported before the scope check, so the time is recorded even when the
                        // image is never shown.
                        reportPictureLoadTime(startTime, false, news.id, "detail", true)
                        try {
                            // Once the scope is no longer active, the bitmap is dropped and the
                            // view is left unchanged.
                            if (lifecycleOwner.isActive) {
                                lifecycleOwner.launch(Dispatchers.IO) {
                                    val resourceDrawable = BitmapDrawable(imageView.context.resources, resource)
                                    // View updates must happen on the main thread, so only the
                                    // drawable is built on IO.
                                    withContext(Dispatchers.Main) {
                                        val rippleDrawable: RippleDrawable
                                        val bitmap = scaleBitmapToWidth(imageView, resource)
                                        if (news.isVideoNews) {
                                            imageView.setImageDrawable(resourceDrawable)
                                        } else {
                                            // If scaleBitmapToWidth returns null, nothing is set
                                            // and the view keeps its current image.
                                            if (bitmap != null) {
                                                // With no mask, the ripple is clipped to the bitmap
                                                // it is drawn over.
                                                rippleDrawable = RippleDrawable(
                                                        ColorStateList.valueOf(ContextCompat.getColor(imageView.context, R.color.translucent20)),
                                                        bitmap, null
                                                )
                                                imageView.setImageDrawable(rippleDrawable)
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                        }
                    }

                    // Glide calls this when the request is cleared, so the view drops the bitmap
                    // it no longer owns.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        imageView.setImageDrawable(placeholder)
                        reportPictureEvent(startTime, news.id, "detail", true)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        try {
                            if (lifecycleOwner.isActive) {
                                lifecycleOwner.launch(Dispatchers.IO) {
                                    withContext(Dispatchers.Main) {
                                        imageView.setImageDrawable(errorDrawable)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                        }
                    }
                })
    }
}
