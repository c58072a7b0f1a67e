package com.telrenia.android.localnews.model

/** The blog cell of the local services grid. */
class LocalServiceBlogModel
