/*
 * Glide callback for a hot-comment avatar. If the load fails, it writes the comment's nameAsAvatar
 * into the text avatar. Once the image is ready, it clears that text. Both callbacks act only when
 * the comment has a user name, and both return false.
 */
package com.telrenia.android.localnews.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.network.rsp.comment.Comment
import app.databinding.DetailBinding
import imageloading.GlideRequestListener

class AvatarLoadListener(
    private val comment: Comment,
    private val binding: DetailBinding
) : GlideRequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?): Boolean {
        if (comment.hasUserName()) {
            binding.textAvatar.text = comment.nameAsAvatar
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable?
    ): Boolean {
        if (comment.hasUserName()) {
            binding.textAvatar.text = ""
        }
        return false
    }

}
