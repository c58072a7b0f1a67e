/*
 * Builds a share row from XML attributes (icon, label, tint, divider visibility), inflates its
 * layout and wires a ShareItemBinding by hand. The three share fields hold the state, and
 * refreshView copies them into the image, text and divider. setInfo and setShowLine change fields
 * and then refresh, so a direct field write only shows after refreshView is called.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import databinding.ShareItemBinding
import com.google.android.material.imageview.ShapeableImageView
import com.localnews.android.telrenia.kr.R

class ShareItemView : ConstraintLayout {
    var shareName = ""
    var shareSrc = 0
    var shareIsShowLine = true
    var binding: ShareItemBinding? = null
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet,
        0
    ) {
        // Indices follow R.styleable.ShareItemView: 0 is the show-line flag (default true), 1 the
        // label, 2 the icon resource and 3 the tint.
        context.obtainStyledAttributes(attributeSet, R.styleable.ShareItemView).apply {
            shareSrc = getResourceId(2, 0)
            shareName = getString(1) ?: ""
            val imgTint = getColor(3, 0)
            shareIsShowLine = getBoolean(0, true)
            recycle()
            val optionsItem = LayoutInflater.from(context).inflate(R.layout.view_share_item, this@ShareItemView, false)
            addView(optionsItem)
            val ivItemView = ViewBindings.findChildViewById<ShapeableImageView>(optionsItem, R.id.iv_item)
                ?: throw NullPointerException("Missing required view with ID: " + optionsItem.resources.getResourceName(R.id.iv_item))
            val tvNameView = ViewBindings.findChildViewById<TextView>(optionsItem, R.id.tv_name)
                ?: throw NullPointerException("Missing required view with ID: " + optionsItem.resources.getResourceName(R.id.tv_name))
            val vItemLineView = ViewBindings.findChildViewById<View>(optionsItem, R.id.v_item_line)
                ?: throw NullPointerException("Missing required view with ID: " + optionsItem.resources.getResourceName(R.id.v_item_line))
            // binding stays null until this line, and refreshView does nothing while it is null.
            // The inflated root must be a ConstraintLayout.
            binding = ShareItemBinding(optionsItem as ConstraintLayout, ivItemView, tvNameView, vItemLineView)
            // A tint of 0 counts as unset.
            if (imgTint != 0) {
                ivItemView.setColorFilter(imgTint)
            }
            refreshView()
        }
    }

    /**
     * Copies only icon, label and line flag. The other view's tint is not carried over.
     */
    fun setInfo(other: ShareItemView) {
        shareSrc = other.shareSrc
        shareName = other.shareName
        shareIsShowLine = other.shareIsShowLine
        refreshView()
    }

    fun refreshView() {
        binding?.apply {
            ivItem.setImageResource(shareSrc)
            tvName.text = shareName
            vItemLine.isVisible = shareIsShowLine
        }
    }

    companion object {
        @JvmStatic
        fun setShowLine(view: ShareItemView, isShow: Boolean) {
            view.shareIsShowLine = isShow
            view.refreshView()
        }
    }
}
