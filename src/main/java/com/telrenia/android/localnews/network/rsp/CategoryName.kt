package com.telrenia.android.localnews.network.rsp

import java.io.Serializable

/** The name of a category in one language. */
data class CategoryName(val language: String = "", val name: String = "") : Serializable
