/*
 * Shows one photo in a large image view. The photo is loaded with Glide behind a placeholder, and
 * PhotoLoadListener reports the result back through onClick or loadImageListener. Callers set
 * imageBean and imageIndex before bindImage; with no imageBean nothing loads. The placeholder is
 * built once per holder and reused on later binds. loadingView is a separate Lottie view that
 * removeLoadingView stops and detaches from photoRoot.
 */
package app.newsfeed

import android.app.Activity
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.ItemPhotoNewsBinding
import app.support.dpToPx
import app.support.getScreenSize
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.ImageModel

class PhotoNewsViewHolder(
    val binding: ItemPhotoNewsBinding,
    val loadImageListener: (view: View, url: String?) -> Unit,
    val onClick: (View, Any, ClickType) -> Unit,
    private val activity: Activity
) : RecyclerView.ViewHolder(binding.root) {

    var imageBean: ImageModel.ImageBean? = null
    var loadingView: LottieAnimationView? = null
    /**
     * Cached only when the loading icon resolves; if the icon is missing, the placeholder is
     * rebuilt on every bind.
     */
    private var placeholderDrawable: LayerDrawable? = null

    var imageIndex: Int = 0

    fun bindImage() {
        val imageBean = imageBean?: return
        // Passed to PhotoLoadListener, which measures the load time from this moment.
        val startTime = System.currentTimeMillis()
        // The request is scoped to the application context, so Glide does not pause or clear it
        // with the activity's lifecycle.
        val requestBuilder = Glide.with(NewsApplication.INSTANCE).load(imageBean.imageUrl)

        var loadingPlaceholder: Drawable? = null
        binding.root.context?.let {
            if (placeholderDrawable == null) {
                val imageLoadingLogo = ContextCompat.getDrawable(it, R.drawable.icon_picture_loading)
                // Card width is the screen width less 16 dp on each side; if 16 dp is 48 px, a
                // 1080 px screen gives 984 px.
                val windowWidth = it.getScreenSize().x.toFloat() - 16.dpToPx() * 2

                val gradientDrawable = GradientDrawable().apply {
                    setColor(ContextCompat.getColor(it, R.color.image_place_holder))
                }

                if (imageLoadingLogo != null) {
                    // Height follows a fixed width-to-height ratio of 1.7826, so 984 px wide gives
                    // about 552 px tall.
                    val windowHeight = windowWidth / 1.7826f
                    // Vertical insets center an 80 dp icon: with 80 dp equal to 240 px, top and
                    // bottom are each (552 - 240) / 2 = 156 px.
                    val topOffset = ((windowHeight - 80.dpToPx()) / 2).toInt()
                    val bottomOffset = topOffset
                    val iconWidth = windowWidth - 80.dpToPx()

                    // Each horizontal inset takes half of the width left beside the icon: (984 -
                    // 240) / 2 = 372 px, which leaves 240 px for the icon.
                    val leftOffSet = (iconWidth / 2).toInt()
                    val rightOffSet = leftOffSet

                    // Layer 0 fills the card with the placeholder color, and layer 1 is the
                    // loading icon inset to the middle.
                    val layerDrawable = LayerDrawable(arrayOf(gradientDrawable, imageLoadingLogo))
                    layerDrawable.setLayerInset(1, leftOffSet, topOffset, rightOffSet, bottomOffset)
                    loadingPlaceholder = layerDrawable

                    placeholderDrawable = layerDrawable
                }
            } else {
                loadingPlaceholder = placeholderDrawable
            }
        }

        // Falls back to the image_loading resource when the context is null or the loading icon
        // could not be loaded.
        if(loadingPlaceholder == null) {
            requestBuilder.placeholder(R.drawable.image_loading)
        } else {
            requestBuilder.placeholder(loadingPlaceholder)
        }

        // DiskCacheStrategy.ALL keeps both the source data and the decoded result in Glide's disk
        // cache.
        requestBuilder
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .listener(PhotoLoadListener(imageBean, this, startTime))
            .into(binding.bigImage)
    }

    fun removeLoadingView() {
        loadingView?.let {
            it.cancelAnimation()
            it.clearAnimation()

            // The view is removed only while it is still a direct child of photoRoot, so repeated
            // calls do nothing extra.
            if (binding.photoRoot.indexOfChild(it) != -1) {
                binding.photoRoot.removeView(it)
            }
        }
    }
}
