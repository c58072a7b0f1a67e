/*
 * Posts a DeferredTask on the comment input bar to run after 500 ms, with the same arguments the
 * guidelines action uses.
 */
package com.telrenia.android.localnews.ui.comment

import app.callbacks2.DeferredTask
import databinding.CommentBinding

class ShowInputAction(private val binding: CommentBinding, private val activity: NewsCommentActivity)
    : () -> Unit {
    override fun invoke() {
        binding.inputBar.postDelayed(DeferredTask(activity, binding, 2), 500L)
    }
}
