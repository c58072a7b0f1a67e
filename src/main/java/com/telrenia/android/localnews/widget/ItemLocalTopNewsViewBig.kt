/*
 * Only inflates its layout and exposes the binding, a Glide request manager and the picture view;
 * the view itself sets no content.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.databinding.ViewLocalTopNewsBigBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The first (largest) story of the local top-news block; TopNewsViewHolder fills its views.
 */
class ItemLocalTopNewsViewBig @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding = ViewLocalTopNewsBigBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Created on first use and tied to this view, so later loads reuse the same manager.
     */
    val requestManager: RequestManager by lazy { Glide.with(this) }

    fun getTopNewsImage(): ImageView = binding.ivNewsImage
}
