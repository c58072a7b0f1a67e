package com.telrenia.android.localnews.network.rsp

import com.telrenia.android.localnews.network.rsp.pay.UserPower

data class UserPowerResp(var userPower: UserPower = UserPower())
