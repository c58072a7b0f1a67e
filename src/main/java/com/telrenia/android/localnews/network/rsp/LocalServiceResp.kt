package com.telrenia.android.localnews.network.rsp

data class LocalServiceResp(val list: List<LocalService> = emptyList())
