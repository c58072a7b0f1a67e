/*
 * Stores in the default MMKV store that the user agreed to the community guidelines, hides the
 * guidelines layout, then posts a DeferredTask on the input bar after 500 ms.
 */
package com.telrenia.android.localnews.ui.comment

import android.view.View
import com.tencent.mmkv.MMKV
import databinding.CommentBinding
import app.callbacks2.DeferredTask

class GuidelinesAgreeAction(private val binding: CommentBinding, private val activity: NewsCommentActivity)
    : () -> Unit {
    override fun invoke() {
        // A failed write is caught and ignored, so the layout is still hidden and the task posted.
        try {
            MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        } catch (e: Exception) {
            e.toString()
        }
        with(binding) {
            lGuide.visibility = View.GONE
            inputBar.postDelayed(DeferredTask(activity, binding, 2), 500L)
        }
    }
}
