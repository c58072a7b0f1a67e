/*
 * Fills a RecyclerView with image entries and ad slots taken from imageModels. getItemViewType
 * picks the row kind, and onCreateViewHolder builds either an AdContainerHolder or a
 * PhotoNewsViewHolder to match. The full bind sets up photo rows: an optional one-time swipe guide
 * animation, the zoom limit, a cached bitmap or bindImage, and the close action. Ad rows get
 * content only through the payload bind with "update_ad", which also handles the "load_cover_done"
 * and "hide_guide" signals for photo rows. Each ad holder's destroyAction is collected in
 * adViewHolders, and nothing in this adapter runs them.
 */
package app.adapter

import app.analytics.ClickType
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.widget.SafePhotoView
import com.tencent.mmkv.MMKV
import app.databinding.AdContainerBinding
import app.databinding.ItemPhotoNewsBinding
import app.newsfeed.AdContainerHolder
import app.newsfeed.CloseClickAction
import app.newsfeed.PhotoNewsViewHolder
import app.support.setOnSafeClickListener
import ad.AdHelper

class ImageViewerAdapter(
    var imageModels: ArrayList<ImageModel>,
    val loadImageListener: (view: View, url: String?) -> Unit,
    val onClick: Function3<View, Any, ClickType, Unit>,
    val guidePosition: Int,
    val activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Entries are added in onCreateViewHolder and never removed here, so the list grows by one for
     * each ad holder created.
     */
    var adViewHolders: ArrayList<() -> Unit> = ArrayList()

    /**
     * Type 1 is for ImageBean and 2 for every other model; onCreateViewHolder tests only for 2, so
     * any other value yields a photo holder.
     */
    override fun getItemViewType(position: Int): Int = if (imageModels[position] is ImageModel.ImageBean) {
        1
    } else {
        2
    }

    /**
     * Full bind. Ad holders get no content here, and a photo holder is set up only for ImageBean
     * entries; any other model bound to a photo holder leaves it untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdContainerHolder) {
        } else if (holder is PhotoNewsViewHolder) {
            holder.run {
                val imageModel = imageModels[position]
                val index = position
                // The swipe guide only appears on the guide position of a list with several images
                val showGuide = imageModels.size != 1 && position == guidePosition

                when (imageModel) {
                    is ImageModel.ImageBean -> {
                        this.imageIndex = index
                        this.imageBean = imageModel
                        // For example, five images with guidePosition 2 show the guide only at
                        // position 2, while a list with a single image never shows it.
                        if (showGuide) {
                            // The flag is read from the default MMKV store; if reading throws, the
                            // guide is treated as not yet shown and appears.
                            val hasShow = try {
                                MMKV.defaultMMKV()
                                    .decodeBool("guide_view_next_image", false)

                            } catch (e: java.lang.Exception) {
                                e.toString()
                                false
                            }
                            if (!hasShow) {
                                // The animation spans the full width, is centred vertically and
                                // loops until it is removed.
                                val guideView = LottieAnimationView(binding.root.context).apply {
                                    layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        gravity = Gravity.CENTER_VERTICAL
                                    }

                                    setAnimation(R.raw.guide_next_image)
                                    repeatCount = LottieDrawable.INFINITE
                                    playAnimation()
                                }
                                // The animation is kept as loadingView so that removeLoadingView,
                                // which the "hide_guide" payload also triggers, can take it out of
                                // photoRoot.
                                loadingView = guideView
                                binding.photoRoot.addView(guideView)
                            } else {
                                // Once the flag is already set, whatever loadingView the holder
                                // still holds is removed instead.
                                removeLoadingView()
                            }
                        }
                        // Lets the photo view zoom up to five times.
                        binding.bigImage.maximumScale = 5.0f
                        // Shows the cached bitmap if it is still usable; false when the image has to be loaded
                        fun setCacheBitmap(cacheKey: String?): Boolean =
                            ImageViewerActivity.getCachedBitmap(cacheKey ?: "")?.takeIf { !it.isRecycled }?.let {
                                binding.bigImage.setImageBitmap(it)
                                // A cache hit reports IMAGE_LOADED with the image index and hides
                                // the spinner. A null key is looked up as an empty string, and a
                                // recycled bitmap counts as a miss.
                                onClick.invoke(binding.bigImage, this.imageIndex, ClickType.IMAGE_LOADED)
                                binding.imgLoading.visibility = View.GONE
                                return@let true
                            } == true

                        // Cover and non-cover images take the same path: the cached bitmap first,
                        // and bindImage only on a miss.
                        if (imageModel.isCover) {
                            if (!setCacheBitmap(imageModel.cacheKey)) {
                                bindImage()
                            }
                        } else {
                            if (!setCacheBitmap(imageModel.cacheKey)) {
                                bindImage()
                            }
                        }

                        // Tapping the photo runs CloseClickAction for this holder.
                        binding.bigImage.setOnSafeClickListener(CloseClickAction(this))
                    }

                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Type 2 builds an ad row and anything else builds a photo row. Each required child is looked
     * up by ID, and a missing one throws NullPointerException naming the resource.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 2) {

        val view = com.anythink.core.common.g.a0_2.a(parent, R.layout.item_ad_style_image_viewer, parent, false)
        val layoutAd = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.layout_ad) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layout_ad)))

        AdContainerHolder(
            AdContainerBinding(
                view as LinearLayout,
                layoutAd
            )
        ).apply {
            // Registers the holder's destroyAction as soon as the holder is created.
            adViewHolders.add(destroyAction)
        }
    } else {
        val view = com.anythink.core.common.g.a0_2.a(
            parent, R.layout.item_big_image_view, parent, false
        )
        val bigImage = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.big_image) as SafePhotoView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.big_image)))

        val imgLoading = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.img_loading) as CircularProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.img_loading)))

        // The root FrameLayout is passed twice: once as the binding root and once as photoRoot,
        // the container the guide animation is added to.
        val root = view as FrameLayout
        PhotoNewsViewHolder(
            ItemPhotoNewsBinding(
                root,
                bigImage,
                imgLoading,
                root
            ),
            loadImageListener, onClick, activity
        )
    }


    /**
     * Partial bind: only payloads[0] is inspected, and unknown payloads do nothing. An empty list
     * goes to super, which performs the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            if (holder is AdContainerHolder) {
                // The old ad view is destroyed before a new one is requested. The position ID
                // comes from the ad's index, so index 3 gives "Picture_List_3", and with ads
                // disabled adView stays null.
                if (payloads[0] is String && payloads[0] == "update_ad") {
                    val ad = imageModels[position]
                    if (ad is ImageModel.ImageAd) {
                        val positionId = "Picture_List_${ad.index}"
                        holder.adView?.destroy()
                        holder.adView = if (AdHelper.isAdDisabled())
                            null else AdHelper.showNativeAdDefault(
                            holder.binding.layoutAd,
                            positionId,
                            R.layout.layout_ad_native_image
                        )
                    }
                }
            } else if (holder is PhotoNewsViewHolder) {
                if (payloads[0] is String) {
                    // Hides only the spinner, without rebinding the image.
                    if (payloads[0] == "load_cover_done") {
                        holder.binding.imgLoading.visibility = View.GONE
                    } else if (payloads[0] == "hide_guide") {
                        holder.removeLoadingView()
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }

    }

    override fun getItemCount(): Int = imageModels.size


}
