/*
 * Runnable that marks the load as finished, shows the given source icon or a fallback menu
 * background, then posts the completion callback to the activity's main handler.
 */
package com.telrenia.android.localnews.ui.share

import android.graphics.drawable.Drawable
import databinding.ViewShareImageToScreenshotBinding
import com.localnews.android.telrenia.kr.R
import kotlin.jvm.internal.Ref

internal class ShareIconTask(
    private val loadState: Ref.BooleanRef,
    private val placeholder: Drawable?,
    private val binding: ViewShareImageToScreenshotBinding,
    private val activity: ShareAppActivity,
    private val onDone: Runnable,
) : Runnable {

    override fun run() {
        loadState.element = true
        if (placeholder != null) {
            binding.ivNewsSource.setImageDrawable(placeholder)
        } else {
            binding.ivNewsSource.setImageResource(R.drawable.menu_icon_bg)
        }
        // onDone is posted, not run here, so it executes on a later main-thread pass after this
        // view update.
        activity.mainHandler.post(onDone)
    }
}
