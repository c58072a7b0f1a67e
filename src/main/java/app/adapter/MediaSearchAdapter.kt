/*
 * Shows media search results as rows of icon, name and follow button, with NewsMediaDiffCallback
 * letting submitted lists update only the rows that changed. Each row's holder keeps the bound
 * NewsMedia, and the row and its follow button get click actions built from that holder. A full
 * bind sets name, icon and clicks and then calls the holder's bind. A bind with payloads calls
 * only that bind, leaving the rest as the last full bind set it.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.NewsMedia
import app.databinding.ItemSearchMediaBinding
import diff.NewsMediaDiffCallback
import app.newsfeed.MediaActionClick
import app.newsfeed.MediaAltActionClick
import app.newsfeed.MediaFollowHolder
import app.support.setOnSafeClickListener

class MediaSearchAdapter(
  private val context: Context,
  private val clickListener: (View, NewsMedia, Int) -> Unit,
) : ListAdapter<NewsMedia, MediaFollowHolder>(NewsMediaDiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaFollowHolder {
    val inflate =
      LayoutInflater.from(parent.context).inflate(R.layout.item_search_media, parent, false)

    // Id of the first child view that could not be found.
    var missingId = R.id.iv_media_icon
    // Each successful lookup moves missingId to the next required view, so a failure names the
    // first absent child; for example, with iv_media_icon present but tv_follow absent, the
    // message names tv_follow.
    val ivMediaIcon =
      ViewBindings.findChildViewById<ShapeableImageView>(inflate, R.id.iv_media_icon)
    if (ivMediaIcon != null) {
      missingId = R.id.tv_follow
      val tvFollow = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_follow)
      if (tvFollow != null) {
        missingId = R.id.tv_media
        val tvMedia = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_media)
        if (tvMedia != null) {
          val binding =
            ItemSearchMediaBinding(inflate as LinearLayout, ivMediaIcon, tvFollow, tvMedia)
          return MediaFollowHolder(context, binding, clickListener)
        }
      }
    }
    // Reached only when a lookup returned null; the layout must contain all three views or
    // creating a row fails.
    throw NullPointerException(
      "Missing required view with ID: " + inflate.resources.getResourceName(missingId),
    )
  }

  override fun onBindViewHolder(holder: MediaFollowHolder, position: Int) {
    // ListAdapter's getItem reads from the list last submitted, so positions follow submitList
    // rather than any local copy.
    val newsMedia = getItem(position)
    if (newsMedia != null) {
      holder.run {
        media = newsMedia
        binding.tvMedia.text = newsMedia.mediaName
        imageLoader
          .load(newsMedia.iconUrl)
          .centerCrop()
          .placeholder(R.drawable.menu_icon_bg)
          .into(holder.binding.ivMediaIcon)

        // Both actions take the holder, whose media was just set, so clicks report the item bound
        // to this row.
        this.binding.root.setOnSafeClickListener(MediaActionClick(this))
        this.binding.tvFollow.setOnSafeClickListener(MediaAltActionClick(this))
        bind(newsMedia)
      }
    }
  }

  override fun onBindViewHolder(
    holder: MediaFollowHolder,
    position: Int,
    payloads: MutableList<Any>,
  ) {
    // Non-empty payloads mark a partial change, so only holder.bind runs; with none, the full bind
    // above runs.
    if (payloads.isNotEmpty()) {
      val newsMedia = getItem(position)
      if (newsMedia != null) {
        holder.bind(newsMedia)
      }
    }
    else {
      onBindViewHolder(holder, position)
    }
  }
}
