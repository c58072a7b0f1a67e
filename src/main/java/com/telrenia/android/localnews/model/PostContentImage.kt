package com.telrenia.android.localnews.model

/** One picture of a user post: its uploaded original, big and thumbnail URLs and its size. */
data class PostContentImage(
    val originalUrl: String = "",
    val bigUrl: String = "",
    val thumbUrl: String = "",
    val width: Int = 0,
    val height: Int = 0,
) : java.io.Serializable
