package com.telrenia.android.localnews.ui.share

import android.graphics.drawable.Drawable
import app.databinding.ShareBinding
import com.localnews.android.telrenia.kr.R
import kotlin.jvm.internal.Ref

internal class ShareIconTask(
    private val loadState: Ref.BooleanRef,
    private val placeholder: Drawable?,
    private val binding: ShareBinding,
    private val activity: ShareAppActivity,
    private val onDone: Runnable,
) : Runnable {

    override fun run() {
        // Here the flag is set before the icon is assigned. onDone is still posted after both.
        loadState.element = true
        if (placeholder != null) {
            binding.icon.setImageDrawable(placeholder)
        } else {
            binding.icon.setImageResource(R.drawable.menu_icon_bg)
        }
        activity.mainHandler.post(onDone)
    }
}
