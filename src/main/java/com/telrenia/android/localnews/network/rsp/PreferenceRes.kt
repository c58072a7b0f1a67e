package com.telrenia.android.localnews.network.rsp

/** The reply of /api/user/updatePreference: the stored ids and the user as the server now has it. */
data class PreferenceRes(val preferenceCategories: ArrayList<Int>? = null, val user: User = User())
