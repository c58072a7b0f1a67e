/*
 * Shows short-video news items as rounded cover images with a title and a media source. Callers
 * fill the public newsList. onBindViewHolder sets the cover, the title and three click handlers
 * per item. When the view's context leads to an AppCompatActivity, it also shows or hides the
 * media avatar and name. onCreateViewHolder checks every required child view before building an
 * ItemImageNewsBinding. The two callbacks and the from string passed in go unchanged to each
 * ImageNewsViewHolder.
 */
package app.adapter

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.ClickType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.databinding.ItemImageNewsBinding
import app.newsfeed.ImageNewsViewHolder
import app.newsfeed.MediaOpenClickLambda
import app.newsfeed.MediaOpenLambda
import app.newsfeed.VideoClickAction
import app.support.setOnSafeClickListener
import util.ActivityUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.AvatarView

class ShortsVideoAdapter(private val context: Context,
                         private val onFailLoadImage: (View, Any, ClickType) -> Unit,
                         private val onClickLister: (View, Any, ClickType) -> Unit,
                         private val from: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val newsList = arrayListOf<News>()

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ImageNewsViewHolder
        val news = newsList[position]
        // Set visible on every bind, so a recycled holder shows its cover whatever visibility it
        // had before.
        holder.binding.ivCover.visibility = View.VISIBLE
        // The image is center-cropped and then given corners of 12 dp converted to pixels.
        Glide.with(holder.binding.ivCover).load(news.imgUrl).centerCrop()
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(12.0f)))
            .into(holder.binding.ivCover)
        holder.binding.tvTitle.text = news.title
        holder.binding.tvMedia.setOnSafeClickListener(MediaOpenLambda(holder, news))
        holder.binding.ivMedia.setOnSafeClickListener(MediaOpenClickLambda(holder, news))
        holder.binding.root.setOnSafeClickListener(VideoClickAction(holder, news))
        // If no Activity is found, the media icon reset and the media view setup below are
        // skipped, and those views keep their earlier state.
        val activity = ActivityUtils.findActivity(holder.binding.root.context)

        if (null != activity) {
            // A mediaId of 0 clears the icon URL on the News object itself, so the change persists
            // in newsList.
            if (news.mediaId == 0) {
                news.mediaIconUrl = ""
            }
            if (null != activity && activity is AppCompatActivity) {
                // When isShowMediaAvatar is true, both media views are hidden. Otherwise they are
                // shown and filled by setMedia, with 15F as its last argument.
                if (news.isShowMediaAvatar) {
                    holder.binding.ivMedia.visibility = View.GONE
                    holder.binding.tvMedia.visibility = View.GONE
                } else {
                    holder.binding.ivMedia.visibility = View.VISIBLE
                    holder.binding.tvMedia.visibility = View.VISIBLE
                    holder.binding.ivMedia.setMedia(news, activity, holder.binding.tvMedia, 15F)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_shorts_video_item, parent, false)
        // Id of the first child view that is missing from the inflated layout
        var missingId = R.id.iv_cover
        // Each successful lookup moves missingId to the next id, so the exception names the first
        // view not found. For example, with iv_cover and iv_media present but ll_media absent, it
        // names ll_media.
        val ivCover = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_cover)
        if (ivCover != null) {
            missingId = R.id.iv_media
            val ivMedia = ViewBindings.findChildViewById<AvatarView>(view, R.id.iv_media)
            if (ivMedia != null) {
                missingId = R.id.ll_media
                // ll_media is only checked for presence and is not passed to the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_media) != null) {
                    missingId = R.id.tv_media
                    val tvMedia = ViewBindings.findChildViewById<TextView>(view, R.id.tv_media)
                    if (tvMedia != null) {
                        missingId = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                        if (tvTitle != null) {
                            missingId = R.id.view_cover_bg
                            val viewCoverBg = ViewBindings.findChildViewById<View>(view, R.id.view_cover_bg)
                            if (viewCoverBg != null) {
                                // The layout root must be a RelativeLayout.
                                val binding = ItemImageNewsBinding(
                                    view as RelativeLayout, ivCover, ivMedia, tvMedia, tvTitle, viewCoverBg
                                )
                                return ImageNewsViewHolder(context, binding, onFailLoadImage, onClickLister, from)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun getItemCount(): Int = newsList.size

}
