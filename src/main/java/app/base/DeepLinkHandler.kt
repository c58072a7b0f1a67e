/*
 * Opens the detail screen for a deep-linked news item only while the MMKV flag deep_link_livedata
 * reads false, and sets that flag before navigating.
 */
package app.base

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.MainActivity
import app.newsdetail2.NewsDetailNavigator
import com.tencent.mmkv.MMKV

class DeepLinkHandler(
        val activity: MainActivity
    ) : (News) -> Unit {

        override fun invoke(news: News) {
            var result = false
            // Read and write failures are swallowed. A failed read counts as false, so navigation
            // still happens.
            try {
                result = MMKV.defaultMMKV().decodeBool("deep_link_livedata", false)
            } catch (e: Exception) {
                e.toString()
            }
            if (!result) {
                try {
                    MMKV.defaultMMKV().encode("deep_link_livedata", true)
                } catch (e: Exception) {
                    e.toString()
                }
                NewsDetailNavigator.launchDetail(
                    activity,
                    news.id, news.newsId, 14, null, "DeepLink", 0, false
                )
            }
        }
    }
