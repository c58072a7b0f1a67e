/*
 * Combines the user info and user power responses into a pair of their data payloads, either of
 * which may be null, for UserInfoCacheSaver to consume.
 */
package app.splash

import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.UserInfoRsp
import com.telrenia.android.localnews.network.rsp.UserPowerResp

object UserInfoZipper {
    fun zip(
        userInfoResp: BaseResponse<UserInfoRsp>,
        userPowerResp: BaseResponse<UserPowerResp>
    ): Pair<UserInfoRsp?, UserPowerResp?> {
        return Pair(userInfoResp.data, userPowerResp.data)
    }
}
