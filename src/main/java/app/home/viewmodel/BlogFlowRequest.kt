/*
 * Function object that maps a NewsApi to its logout flow; DelAccountJob passes it to
 * UserSingleton.requestFlow.
 */
package app.home.viewmodel

import localnews.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.flow.Flow

object BlogFlowRequest : (NewsApi) -> Flow<BaseResponse<Void?>> {
    override fun invoke(newsApi: NewsApi): Flow<BaseResponse<Void?>> {
        return newsApi.logout()
    }
}
