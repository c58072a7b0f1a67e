/*
 * Builds a share tile from XML attributes. The constructor reads an icon, a label and an optional
 * tint, inflates the item layout and attaches it, then assembles a ShareItemToImageBinding by hand
 * from its children. The icon and label reach the views only during construction, so later writes
 * to shareSrc or shareName are not shown.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.ShareItemToImageBinding
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R

class ShareItemToImageView : ConstraintLayout {
    var shareName = ""
    var shareSrc = 0
    var binding: ShareItemToImageBinding? = null
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet,
        0
    ) {
        // Indices are positions in R.styleable.ShareItemToImageView: 0 is the label, 1 the icon
        // resource and 2 the tint. Both icon and tint default to 0.
        context.obtainStyledAttributes(attributeSet, R.styleable.ShareItemToImageView).apply {
            shareSrc = getResourceId(1, 0)
            shareName = getString(0) ?: ""
            val imgTint = getColor(2, 0)
            recycle()
            val optionsItem = LayoutInflater.from(context).inflate(R.layout.view_share_item_to_image, this@ShareItemToImageView, false)
            addView(optionsItem)
            val ivItemView = ViewBindings.findChildViewById<ShapeableImageView>(optionsItem, R.id.iv_item)
                ?: throw NullPointerException("Missing required view with ID: " + optionsItem.resources.getResourceName(R.id.iv_item))
            // The background view is only checked for presence. As with the other lookups, a
            // missing id throws NullPointerException naming the resource.
            ViewBindings.findChildViewById<ShapeableImageView>(optionsItem, R.id.iv_item_bg)
                ?: throw NullPointerException("Missing required view with ID: " + optionsItem.resources.getResourceName(R.id.iv_item_bg))
            val tvNameView = ViewBindings.findChildViewById<TextView>(optionsItem, R.id.tv_name)
                ?: throw NullPointerException("Missing required view with ID: " + optionsItem.resources.getResourceName(R.id.tv_name))
            // The inflated layout's root must be a CardView, or this cast throws.
            binding = ShareItemToImageBinding(optionsItem as CardView, ivItemView, tvNameView)
            // A color of 0 counts as unset and leaves the icon untinted.
            if (imgTint != 0) {
                ivItemView.setColorFilter(imgTint)
            }
            binding?.apply {
                ivItem.setImageResource(shareSrc)
                tvName.text = shareName
            }
        }
    }
}
