/*
 * Records in MMKV that the user agreed to the community guidelines, then hides the guidelines view
 * and scrolls the post screen to the keyboard.
 */
package com.telrenia.android.localnews.ui.post

import android.view.View
import com.tencent.mmkv.MMKV
import app.databinding.PostActivityBinding

internal class AgreeGuidelinesAction(
    private val binding: PostActivityBinding,
    private val activity: PostActivity
) : () -> Unit {

    override fun invoke() {
        // A storage failure is swallowed, so the view is still hidden.
        try {
            MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        } catch (e: Exception) {
            e.toString()
        }

        binding.guidelinesView.visibility = View.GONE
        activity.scrollToKeyboard()
    }
}
