/*
 * Builds the special-news request for NewsApi. The map always carries viewModel.selectedCityId
 * under "token", and gains "special_id" when a deep link stored in MMKV holds a positive numeric
 * specialId. The stored deep link is read, parsed with Gson, and removed once it parses, so a
 * later call will not see the same link.
 */
package app.home.viewmodel

import android.text.TextUtils
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.Flow
import localnews.api.NewsApi

internal class DeepLinkTokenRequest(private val viewModel: NewsViewModel) {
    operator fun invoke(api: NewsApi): Flow<BaseResponse<PageResponse<News>>> {
        val map = HashMap<String, Any>()
        map["token"] = viewModel.selectedCityId
        // Any failure in reading or parsing gives null, and the request is then sent without
        // special_id.
        val intentData = try {
            val rawString = try {
                MMKV.defaultMMKV().decodeString("deeplink_intent_data") ?: ""
            } catch (e: Exception) {
                ""
            }
            GsonProvider.getGson().fromJson(rawString, DeepLinkData::class.java)
        } catch (e: Exception) {
            null
        }
        intentData?.let {
            val specialId = it.parameterMap["specialId"] as String?
            if (!TextUtils.isEmpty(specialId)) {
                // Example: "12" gives 12 and is added, while "0", "-3" or "abc" give 0 or less and
                // are skipped.
                val id = specialId?.toIntOrNull() ?: 0
                if (id > 0) {
                    map["special_id"] = id
                }
            }
            // 用过后移除深链数据，失败时忽略
            try {
                MMKV.defaultMMKV().removeValueForKey("deeplink_intent_data")
            } catch (e: Exception) {
            }
        }
        return api.getSpecialNews(map)
    }
}
