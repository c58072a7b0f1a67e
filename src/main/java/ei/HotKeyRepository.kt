package ei

import com.telrenia.android.localnews.network.rsp.HotSearchTermsKeyWord
import localnews.api.UserSingleton

/**
 * The hot search keywords, kept from the last successful load.
 */
object HotKeyRepository {
    @Volatile
    var hotKeys: List<HotSearchTermsKeyWord> = emptyList()
        private set

    suspend fun loadHotKeys() {
        UserSingleton.request { getHotSearchTerms(HashMap()) }.data?.data?.list?.let { hotKeys = it }
    }
}
