package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Square grid of a post's pictures: one picture fills the row, two or four sit two to a row, more
 * sit three to a row. At most maxCount pictures are shown; each shows its thumbnail when there is
 * one, else the big picture. An empty list hides the grid.
 */
class CoverImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GridLayout(context, attrs) {

    fun setImages(images: List<String?>?, thumbs: List<String?>? = null, maxCount: Int = 9) {
        removeAllViews()
        val count = minOf(images?.size ?: 0, maxCount)
        visibility = if (count == 0) View.GONE else View.VISIBLE
        if (images == null || count == 0) return
        columnCount = when (count) {
            1 -> 1
            2, 4 -> 2
            else -> 3
        }
        val cell = (if (width > 0) width else resources.displayMetrics.widthPixels) / columnCount
        for (i in 0 until count) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            addView(image, LayoutParams().apply {
                width = cell
                height = cell
            })
            Glide.with(image).load(thumbs?.getOrNull(i) ?: images[i]).into(image)
        }
    }
}
