/*
 * Fills a horizontal strip of followed media sources from followMedia, with one cell per entry in
 * medias and then one trailing cell. getItemCount and getItemViewType pick the cell types,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sizes each cell to a fifth
 * of the screen width and sets its click handler. The trailing cell is a "+N" follow-page cell
 * when there are more than four medias or num is above four, and a discover cell otherwise. The
 * constructor callback is passed to every holder this adapter creates.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.DiscoverItemBinding
import app.databinding.FollowPageItemBinding
import app.databinding.MediaItemBinding
import app.follow.DiscoverViewHolder
import app.follow.FollowAddClickHandler
import app.follow.FollowClickListener
import app.follow.FollowPageViewHolder
import app.follow.MediaViewHolder
import app.newsfeed.ActionClickListener
import app.support.setOnSafeClickListener
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.NewsModel

class FollowMediaAdapter(private val onClickListener: (View, Any,ClickType) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means an empty list. This adapter makes no notify call when the field is assigned, so
     * the caller must refresh the list after changing it.
     */
    var followMedia: NewsModel.FollowMediaItem? = null

    override fun getItemCount(): Int {
        // The +1 reserves the trailing follow-page or discover cell; for example, 3 medias give 4
        // items at positions 0 to 3.
        return if (followMedia == null) 0 else followMedia!!.medias.size + 1
    }

    /**
     * Type 1 is a media cell, 2 the follow-page cell and 3 the discover cell, and only position
     * medias.size, the last one, can be 2 or 3. For example, 3 medias with num 7 give types
     * 1,1,1,2; 3 medias with num 3 give 1,1,1,3; 6 medias give type 2 at position 6 whatever num
     * is.
     */
    override fun getItemViewType(position: Int): Int {
        return if (followMedia == null) {
            1
        } else {
            if (followMedia!!.medias.size > 4) {
                if (position >= followMedia!!.medias.size)
                    2 else 1
            } else {
                if (followMedia!!.num > 4) {
                    if (position >= followMedia!!.medias.size)
                        2 else 1
                } else {
                    if (position >= followMedia!!.medias.size)
                        3 else 1
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FollowPageViewHolder) {
            followMedia?.let {
                // This counts sources beyond the four shown and is taken from num, not from
                // medias.size; num 9 gives "+5".
                val mediaNum = it.num - 4
                holder.binding.root.layoutParams.also { layoutParams ->
                    layoutParams.width = holder.screenWidth / 5
                    holder.binding.root.layoutParams = layoutParams
                }
                // Any exception while styling the counter is printed and swallowed, so the icon
                // sizing and click listener below still run.
                try {
                    holder.binding.mediaNum.apply {
                        animationDelay = 500
                        animationDuration = 1500
                        typeface = ResourcesCompat.getFont(
                            holder.binding.root.context,
                            R.font.barlow_condensed
                        )
                        text = "+$mediaNum"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                holder.binding.sourceIcon.also { imageView ->
                    imageView.layoutParams.also { layoutParams ->
                        layoutParams.height = (holder.screenWidth / 5 * 0.7).toInt()
                        layoutParams.width = (holder.screenWidth / 5 * 0.7).toInt()
                        imageView.layoutParams = layoutParams
                    }
                }
                holder.binding.root.setOnClickListener(
                    FollowClickListener(holder)
                )
            }
        } else if (holder is DiscoverViewHolder) {
            holder.binding.root.layoutParams.also { layoutParams ->
                layoutParams.width = holder.screenWidth / 5
                holder.binding.root.layoutParams = layoutParams
            }
            holder.binding.sourceIcon.also { imageView ->
                imageView.layoutParams.also { layoutParams ->
                    layoutParams.height = (holder.screenWidth / 5 * 0.7).toInt()
                    layoutParams.width = (holder.screenWidth / 5 * 0.7).toInt()
                    imageView.layoutParams = layoutParams
                }
            }
            // Unlike the other two cell types, the discover cell uses setOnSafeClickListener
            // rather than setOnClickListener.
            holder.binding.root.setOnSafeClickListener(
                FollowAddClickHandler(holder)
            )
        } else if (holder is MediaViewHolder) {
            followMedia?.let {
                // Position is always below medias.size here, because only the trailing position
                // gets type 2 or 3. The cast throws if an entry is not a NewsMedia.
                val media = it.medias[position] as NewsMedia
                holder.also { viewHolder ->
                    viewHolder.binding.root.layoutParams.also { layoutParams ->
                        layoutParams.width = viewHolder.screenWidth / 5
                        viewHolder.binding.root.layoutParams = layoutParams
                    }
                    viewHolder.binding.sourceIcon.also { imageView ->
                        imageView.layoutParams.also { layoutParams ->
                            layoutParams.height = (viewHolder.screenWidth / 5 * 0.7).toInt()
                            layoutParams.width = (viewHolder.screenWidth / 5 * 0.7).toInt()
                            imageView.layoutParams = layoutParams
                        }
                    }
                    viewHolder.binding.sourceName.also { textView ->
                        textView.text = media.mediaName
                    }
                    // The icon is fetched from iconUrl through the holder's requestManager and
                    // circle-cropped into sourceIcon, replacing whatever a recycled holder showed
                    // before.
                    viewHolder.requestManager
                        .load(media.iconUrl)
                        .circleCrop()
                        .into(viewHolder.binding.sourceIcon)
                    viewHolder.binding.root.setOnClickListener(
                        ActionClickListener(
                            viewHolder,
                            media,
                            1
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall through to the media layout below, the same as type 1.
        when (viewType) {
            1 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_follow_top_media, parent, false)
                return MediaViewHolder(MediaItemBinding.bind(inflate), onClickListener)
            }

            2 -> {
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_follow_top_media_last, parent, false)
                return FollowPageViewHolder(FollowPageItemBinding.bind(inflate), onClickListener)
            }

            3->{
                val inflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_follow_top_media_discover, parent, false)
                return DiscoverViewHolder(DiscoverItemBinding.bind(inflate), onClickListener)
            }
        }
        return MediaViewHolder(
            MediaItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_follow_top_media, parent, false)
            ), onClickListener
        )
    }

}
