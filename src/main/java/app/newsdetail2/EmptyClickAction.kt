/*
 * Click handler that acts only while the device keyguard is locked: it opens a new news detail
 * screen for this article and then calls NewsDetailNavigator.closeAll.
 */
package app.newsdetail2

import android.app.KeyguardManager
import android.content.Context
import com.telrenia.android.localnews.model.News
import util.KeyguardUtils

class EmptyClickAction(private val fragment: NewsContentWebFragment, private val news: News) :
    () -> Unit {
    override fun invoke() {
        val keyguardManager =
            fragment.requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // On an unlocked device the click does nothing.
        if (KeyguardUtils.isLocked(keyguardManager)) {
            fragment.startActivity(
                fragment.createNewsDetailIntent(
                    fragment.requireActivity(),
                    news.id,
                    news.newsId,
                    65,
                    ""
                )
            )
            NewsDetailNavigator.closeAll()
        }
    }
}
