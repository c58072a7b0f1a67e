package com.telrenia.android.localnews.network.rsp

data class UpdateCityRsp(val electionFlag: String = "", val user: User? = null)
