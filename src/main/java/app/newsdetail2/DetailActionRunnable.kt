/*
 * Runnable that branches on arg. A value of 0 shows the share-post guide dialog above an anchor
 * view on a news detail activity, and any other value shows a TopOnSplashAdapter's splash ad in an
 * activity. receiver and argument are untyped and are cast per branch, so a mismatched pair throws
 * ClassCastException.
 */
package app.newsdetail2

import android.app.Activity
import android.view.View
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import ui.dialog.SharePostGuideDialog
import ad.topon.splash.TopOnSplashAdapter

class DetailActionRunnable(
    val receiver: Any,
    val argument: Any,
    val arg: Int,
) : Runnable {
    override fun run() {
        when (arg) {
            0 -> {
                val activity = receiver as NewsDetailActivity
                val anchor = argument as View
                activity.news?.let { news ->
                    val dialog = activity.sharePostGuideDialog.value
                    val fragmentManager = activity.supportFragmentManager
                    if (news.isNewsPostDiscuss && !SharePostGuideDialog.hasShown()) {
                        try {
                            val location = IntArray(2)
                            anchor.getLocationOnScreen(location)
                            // The bottom margin is the anchor's top screen y minus 1.5 anchor
                            // heights. For example, y 1800 with height 100 gives 1650.
                            dialog.bottomMargin = (location[1] - anchor.height * 1.5).toInt()
                            dialog.alignBottom = false
                            dialog.showInternal(fragmentManager)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                val adapter = receiver as TopOnSplashAdapter
                val activity = argument as Activity
                adapter.splashAd.show(activity, adapter.container)
            }
        }
    }
}
