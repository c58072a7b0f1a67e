/*
 * Routes a view click to one of two actions picked by the integer given at construction, casting
 * the untyped owner and data to the classes that action expects (a wrong pairing throws
 * ClassCastException). Type 0 forwards a news click from a most-discussed holder to that holder's
 * callback as a comment click. Any other type handles a retry tap on a no-network view: it either
 * hides the view and reloads the detail activity's data, or opens wireless settings.
 */
package app.newsfeed

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.news.ListenNewsDetailActivity
import app.support.Analytics
import app.analytics.ClickType
import app.support.NetworkUtils
import news.ui.loadDataCoroutine
import app.image.transform.NoNetworkView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ActionClickListener2(private val owner: Any, private val data: Any, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val holder = owner as MostDiscussedNewsHolder
                val news = data as News
                Analytics.logEvent("Sum_News_mostdiscussed_Click")
                holder.onClickListener.invoke(
                    view,
                    news,
                    ClickType.CLICK_NEW_LIST_COMMENT
                )
            }
            else -> {
                val _this = owner as NoNetworkView
                val activity = data as ListenNewsDetailActivity
                if (NetworkUtils.isNetworkAvailable(_this.context)) {
                    _this.setVisibility(View.GONE)
                    // The reload runs in the activity's lifecycle scope, so it is cancelled if the
                    // activity is destroyed first.
                    activity.lifecycleScope.launch {
                        activity.loadDataCoroutine()
                    }
                } else {
                    activity.waitingForNetwork = true
                    val intent =
                        Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // The settings screen is started only when some activity resolves the intent;
                    // otherwise the tap does nothing beyond setting the flag.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
