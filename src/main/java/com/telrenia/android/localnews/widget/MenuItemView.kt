package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.databinding.MenuItemBinding
import com.localnews.android.telrenia.kr.R

/**
 * Settings row: icon, title, a red badge, a right-hand text or a switch, and a bottom line that
 * the last row of a group hides. Icon, title and switch come from the XML attributes.
 */
class MenuItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: MenuItemBinding = MenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView)
        try {
            val iconId = array.getResourceId(R.styleable.MenuItemView_menuIcon, 0)
            if (iconId != 0) binding.icon.setImageResource(iconId)
            binding.titleTv.text = array.getString(R.styleable.MenuItemView_menuName)
            val hasSwitch = array.getBoolean(R.styleable.MenuItemView_menuSwitch, false)
            binding.switchButton.isVisible = hasSwitch
            binding.rightText.isVisible = !hasSwitch
        } finally {
            array.recycle()
        }
    }

    fun setRightText(text: CharSequence?) {
        binding.rightText.text = text
    }

    fun setBadgeVisible(visible: Boolean) {
        binding.badge.isVisible = visible
    }

    fun setLastItem(last: Boolean) {
        binding.line.isVisible = !last
    }
}
