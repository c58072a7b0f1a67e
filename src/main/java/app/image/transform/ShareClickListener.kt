/*
 * Handles the share button of a NewsHotCommentView. When the view has news that canShare, it logs
 * a Share_Click event, raises a share news event, starts sharing and rebinds the view. When
 * sharing is not allowed, it shows a message chosen by cannotShareStatus. When the view has no
 * news, the click does nothing.
 */
package app.image.transform

import android.content.Context
import android.view.View
import app.support.Analytics
import app.support.shareNews
import app.support.showMessage
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.widget.NewsHotCommentView

class ShareClickListener(private val view: NewsHotCommentView, private val context: Context) :
        Function1<View, Unit> {
    override fun invoke(v: View) {
        view.news?.apply {
            if (canShare()) {

                Analytics.trackEvent(
                        "Share_Click",
                        "Loction", "NewsList",
                        "NewsID", newsId.toString(),
                        "KeyWord", reportKeyword
                )

                NewsEvent.onNewsEvent(this, NewsInterActiveEnum.ActionShare)
                shareNews(context, this)

                // Rebinds the view with the same news and its current clickListener.
                view.bind(this, view.clickListener)
            } else {
                // Statuses 0 and 2 each show their own message; any other status shows nothing.
                when (cannotShareStatus) {
                    0 -> {
                        showMessage(
                                NewsApplication.appContext
                                                .getString(R.string.App_Post_UderView)
                        )
                    }
                    2 -> {
                        showMessage(
                                NewsApplication.appContext
                                                .getString(R.string.App_Post_NoPass)
                        )
                    }
                }

            }
        }
    }
}
