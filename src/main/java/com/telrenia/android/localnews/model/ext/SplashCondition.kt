package com.telrenia.android.localnews.model.ext

/** The latest values of FourMediatorLiveData's four sources; null before a source's first value. */
data class SplashCondition<F, S, T, B>(val first: F?, val second: S?, val third: T?, val fourth: B?)
