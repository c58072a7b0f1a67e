package com.telrenia.android.localnews.model

/** A page of the image viewer: an image of a news, or an ad slot between images. */
sealed class ImageModel {
    /**
     * [imageUrl] is the image to show (the original for the cover), [url] the cover's smaller
     * copy; [cacheKey] names the bitmap kept for the viewer's opening transition.
     */
    class ImageBean(
        val index: Int,
        val cacheKey: String,
        val isCover: Boolean,
        val imageUrl: String?,
        val url: String?,
        val newsId: Long,
    ) : ImageModel()

    class ImageAd(val index: Int) : ImageModel()
}
