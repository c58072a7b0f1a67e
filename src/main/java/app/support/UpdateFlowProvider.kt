/*
 * Supplies the request block for the version check: given a NewsApi, it returns the flow from
 * checkAppVersion.
 */
package app.support

import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.VersionResp
import kotlinx.coroutines.flow.Flow
import localnews.api.NewsApi

object UpdateFlowProvider : (NewsApi) -> Flow<BaseResponse<VersionResp>> {
    override fun invoke(api: NewsApi) =
        api.checkAppVersion()
}
