/*
 * Fetches topic info for a topic deep link and publishes it on the view model. run sends the
 * request built by TopicDeepLinkRequest through the shared requester's collectFlow, with
 * TopicNameCancelFilter in the retry policy, errors sent to TopicNameErrorHandler and responses
 * sent to TopicNameResultHandler. The request reads the saved deep-link JSON from MMKV to find the
 * topic id.
 */
package app.home.viewmodel

import android.text.TextUtils
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.TopicInfoResp
import kotlinx.coroutines.flow.Flow
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException
import localnews.api.NewsApi
import localnews.api.UserSingleton
import request.ExceptionFilter
import request.RetryPolicy

class TopicNameCoroutine(private val viewModel:NewsViewModel) {
suspend fun run() {
  try {
  val client = UserSingleton.requester
  client.collectFlow(
    client.requestFlow(block = TopicDeepLinkRequest),
    RetryPolicy(true, TopicNameCancelFilter()),
    TopicNameErrorHandler,
    TopicNameResultHandler(viewModel)
  )
  } catch (t: Throwable) {
    // Any Throwable, cancellation included, is printed and not rethrown, so run returns normally.
    t.printStackTrace()
  }
  }
  class TopicNameResultHandler(
    private val viewModel:NewsViewModel,
  ) : suspend (TopicInfoResp) -> Unit {
override suspend fun invoke(resp: TopicInfoResp) {
    // A null or empty name is dropped, so this handler never posts a nameless topic.
    if (resp.name.orEmpty().isNotEmpty()) {
        viewModel.topicInfoLiveData.postValue(resp)
    }
}
  }

  object TopicNameErrorHandler : (Throwable) -> Unit {
override fun invoke(it: Throwable) {

}
  }

  object TopicDeepLinkRequest : (NewsApi) -> Flow<BaseResponse<TopicInfoResp>> {
override fun invoke(api: NewsApi)= run {
    val params = HashMap<String, Any>()
    params["token"] = ""
    var deepLinkData: DeepLinkData? = null
    try {
        var deepLinkJson = ""
        try {
            val saved = MMKV.defaultMMKV()?.decodeString("deeplink_intent_data")
            if (saved != null) {
                deepLinkJson = saved
            }
        } catch (e: Exception) {
            e.toString()
        }
        deepLinkData = GsonProvider.getGson().fromJson(deepLinkJson, DeepLinkData::class.java)
    } catch (e: Exception) {
        e.toString()
    }
    // When no deep link was parsed, the request goes out without special_id, deep_link,
    // is_deeplink or channel.
    deepLinkData?.let {
        val topicId = it.parameterMap["specialId"] as String?
        if (!TextUtils.isEmpty(topicId)) {
            // The id must parse to a positive integer: specialId "12" adds special_id 12 plus the
            // other deep-link fields, while "abc" or "-3" adds none of them.
            val noNullId = topicId?.toIntOrNull() ?: 0
            if (noNullId > 0) {
                params["special_id"] = noNullId
                params["deep_link"] = it.deepLink
                params["is_deeplink"] = 1
                params["channel"] = it.apiType()
            }
        }
    }
    api.getTopicInfo(params)
}
  }

  class TopicNameCancelFilter :  ExceptionFilter {
    /**
     * Only CancellationException is reported to the retry policy as ignorable.
     */
    override fun shouldIgnore(throwable: Throwable)= throwable is CancellationException

  }

}
