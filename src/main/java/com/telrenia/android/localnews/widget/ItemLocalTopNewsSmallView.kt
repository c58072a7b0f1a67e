/*
 * Fills one ranked row from a News: the rank number, title, media name and publish time. It loads
 * the picture through loadImage, which is handed onFailLoadImage, and routes taps on the whole row
 * through NewsViewClickListener together with the rank.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.analytics.ClickType
import app.databinding.ViewLocalTopNewsSmallBinding
import app.newsfeed.NewsViewClickListener
import app.support.loadImage
import com.telrenia.android.localnews.model.News

/**
 * A ranked row (2nd, 3rd) of the local top-news block.
 */
class ItemLocalTopNewsSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding = ViewLocalTopNewsSmallBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Exposes the picture view to callers outside bind.
     */
    fun getTopNewsImage(): ImageView = binding.ivNewsImage

    fun bind(
        news: News,
        rank: Int,
        onClickLister: (View, Any, ClickType) -> Unit,
        onFailLoadImage: (View, Any, ClickType) -> Unit
    ) {
        binding.tvTop.text = rank.toString()
        binding.tvTitle.text = news.title
        binding.tvMediaName.text = news.mediaName
        // The middle dot with spaces separates the time from the media name shown before it.
        binding.tvPublishTime.text = "  \u00b7  " + news.getPublish(context)
        loadImage(binding.ivNewsImage, binding.newsImageLayout, null, news, onFailLoadImage)
        binding.root.setOnClickListener(NewsViewClickListener(news, onClickLister, rank))
    }
}
