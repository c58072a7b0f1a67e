/*
 * Saves the guidelines agreement in MMKV, then clicks the agree button in code so its own click
 * handling runs. A failed save does not stop the click.
 */
package com.telrenia.android.localnews.ui.post

import com.tencent.mmkv.MMKV
import app.databinding.PostActivityBinding

internal class AgreeGuidelinesClickAction(
    private val binding: PostActivityBinding
) : () -> Unit {

    override fun invoke() {
        try {
            MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        } catch (e: Exception) {
            e.toString()
        }

        binding.agreeButton.performClick()
    }
}
