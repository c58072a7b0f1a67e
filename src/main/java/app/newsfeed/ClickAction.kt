/*
 * Handles clicks for two cases chosen by callbackMark, and each case casts the two untyped data
 * fields to different types. Mark 0 marks a News item read, restyles its NewsItemHolder and
 * forwards the click. Any other mark handles a no-network view on BlackListActivity. A field of
 * the wrong type for its mark makes the cast throw on click.
 */
package app.newsfeed

import android.content.Intent
import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import app.analytics.ClickType
import app.support.Analytics
import app.image.transform.NoNetworkView

class ClickAction(
    val passListData1: Any,
    val passListData2: Any,
    val callbackMark: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (callbackMark) {
            0 -> {
                val newsItem = passListData1 as News
                val holder = passListData2 as NewsItemHolder
                Analytics.logEvent("Sum_News_mostdiscussed_Click")
                // The item is marked read and restyled before the listener runs, so the row
                // already shows the read colour when the click is handled.
                newsItem.isRead = 1
                (holder).bindStatus(newsItem)
                holder.onClickLister.invoke(
                    view,
                    newsItem,
                    ClickType.CLICK_NEW_HOT_COMMENT
                )
            }
            else -> {
                // The view's tag must be a non-null Boolean: true hides the no-network view and
                // reloads the activity's data, and false opens the wireless settings.
                if (view.tag as Boolean) {
                    val noNetworkView = passListData1 as NoNetworkView
                    noNetworkView.visibility = View.GONE
                    val activity = passListData2 as BlackListActivity
                    activity.loadData()
                } else {
                    val activity = passListData2 as BlackListActivity
                    activity.audioEnabled = true
                    val intent = Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS)
                    // When no app handles the settings intent, the click does nothing more.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
