package com.telrenia.android.localnews.model

/** A news tag (category) the user follows, as listed by /api/user/getFollowTagList. */
data class UserNewsTag(var id: Long = 0L, var name: String? = "")
