package com.telrenia.android.localnews.network.rsp

data class UserHomePageRsp(val user: UserHomePage = UserHomePage())
