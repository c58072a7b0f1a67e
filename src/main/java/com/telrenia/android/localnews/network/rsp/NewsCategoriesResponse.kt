package com.telrenia.android.localnews.network.rsp

data class NewsCategoriesResponse(
    val list: List<NewsCategory> = emptyList(),
    val topList: List<NewsTopCategory> = emptyList(),
)
