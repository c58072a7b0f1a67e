/*
 * Shared request that asks NewsApi for popup recommended news of the FIRST_BOOT_FORYOU type and
 * returns the resulting flow.
 */
package app.home.viewmodel

import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow
import com.telrenia.android.localnews.network.req.PopRecommendNewsReq
import com.telrenia.android.localnews.network.req.PopRecommendType
import localnews.api.NewsApi

object PopRecommendRequest : (NewsApi) -> Flow<BaseResponse<PageResponse<News>>> {
    override fun invoke(api: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        // Each call passes the same arguments: 0L, 0, the type code and null. No state is read.
        return api.getPopupRecommendNews(
            PopRecommendNewsReq(
                0L,
                0,
                PopRecommendType.FIRST_BOOT_FORYOU.type,
                null,
            )
        )
    }
}
