package com.telrenia.android.localnews.core.eventbus

class OfflineEvent(val state: Int = 0)
