package com.telrenia.android.localnews.model

/** A discussion post of the election hub, carried by a News of objType Discuss. */
class ElectionPostContent : PostContent()
