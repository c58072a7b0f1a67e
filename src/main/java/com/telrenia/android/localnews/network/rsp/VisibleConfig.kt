package com.telrenia.android.localnews.network.rsp

import java.io.Serializable

/** Which parts of the app the server shows to this user. */
data class VisibleConfig(
    var showAds: Boolean = true,
    var showElection: Boolean = false,
    var showPost: Boolean = true,
    var showWeather: Boolean = true,
) : Serializable
