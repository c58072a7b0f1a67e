package com.telrenia.android.localnews.ui.news.detail.image

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a cover page again from its backup [url] after the first url failed. */
class LoadImageCoroutine(
    private val url: String?,
    private val activity: ImageViewerActivity,
    private val image: View,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            if (!activity.isFinishing && image is ImageView) {
                Glide.with(activity).load(url).into(image)
            }
        }
    }
}
