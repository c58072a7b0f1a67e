/*
 * Click handler that opens the news detail page for the news held by the listening dialog, with
 * empty load parameters.
 */
package news.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.network.req.LoadParamBean
import app.newsdetail2.NewsDetailNavigator

class OpenListeningPageClick(
  private val activity: FragmentActivity,
  private val dialog: ListenNewsDialog
) : (View) -> Unit {
  override fun invoke(view: View) {
    // dialog.news must be set before any click, or the !! throws.
    NewsDetailNavigator.openByUpEventType(
      activity, "ListeningPage", dialog.news!!, LoadParamBean("", 0, 0L)
    )
  }
}
