package com.telrenia.android.localnews.model.deeplink

/** Where a deferred deep link opens the app. */
enum class DeepLinkEnum {
    Top,
    Topic,
    Weather,
    Category,
    Local
}
