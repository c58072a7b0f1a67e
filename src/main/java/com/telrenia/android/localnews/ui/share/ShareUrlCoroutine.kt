/*
 * Requests a share URL for the current news and channel through the user API and returns it, or an
 * empty string when the response has none.
 */
package com.telrenia.android.localnews.ui.share

import com.telrenia.android.localnews.network.req.GetShareUrlReq
import localnews.api.UserSingleton

internal class ShareUrlCoroutine(private val activity: ShareAppActivity, private val channel: String) {

    suspend fun execute(): String {
        val newsId = activity.viewModel.uiState.value?.news?.newsId ?: -1L
        val objType = activity.viewModel.uiState.value?.news?.objType ?: 0
        val data = UserSingleton.request {
            getShareUrl(
                GetShareUrlReq(
                    objType = objType + 1,
                    objId = newsId,
                    channel = channel
                )
            )
        }
        val result = data.data?.data
        data.error?.let { it.toString() }
        result?.shareUrl
        return result?.shareUrl ?: ""
    }
}
