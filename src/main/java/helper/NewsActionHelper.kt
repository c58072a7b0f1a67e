package helper

import androidx.fragment.app.FragmentManager
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView

/**
 * The actions popup of the detail screen: the share and report sheet the like/share bar opens,
 * bound to the given news.
 */
class NewsActionHelper {
    fun show(news: News, fragmentManager: FragmentManager) {
        val dialog = LikeShareView.shareDialog
        if (dialog.isVisible) return
        dialog.news = news
        dialog.onActionCallback = null
        dialog.showReportDialog(fragmentManager, "NewsDetail")
    }
}
