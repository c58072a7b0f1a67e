package com.telrenia.android.localnews.network.rsp

data class PreferenceRes(val preferenceCategories: ArrayList<Int>? = null)
