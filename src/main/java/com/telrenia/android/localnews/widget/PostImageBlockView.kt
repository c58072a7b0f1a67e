package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News

/** The picture block of a user post: its first picture, at full width or as a cropped tile. */
class PostImageBlockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** A post without pictures hides the block. */
    fun bind(news: News, large: Boolean) {
        val url = news.realPostContent?.imgList?.firstOrNull()?.bigUrl
        visibility = if (url.isNullOrEmpty()) GONE else VISIBLE
        if (url.isNullOrEmpty()) return
        adjustViewBounds = large
        scaleType = if (large) ScaleType.FIT_CENTER else ScaleType.CENTER_CROP
        Glide.with(this).load(url).into(this)
    }
}
