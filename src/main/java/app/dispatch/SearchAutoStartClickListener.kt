/*
 * Handles clicks for four unrelated targets, each cast from the untyped target by selector: a
 * retry in a load-state row, a search-screen click, closing a hot-news dialog and leaving an
 * auto-start guide screen. The dialog and guide branches log an analytics event before they act.
 */
package app.dispatch

import android.os.Build
import android.view.View
import app.analytics.ClickType
import app.popup.RecommendNewsPop
import app.support.Analytics
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.settings.guide.autostart.OtherAutoStartGuideActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import localnews.viewholder.LoadStateViewHolder

/**
 * Click listener whose action is chosen by [selector].
 */
class SearchAutoStartClickListener(@JvmField val target: Any, @JvmField val selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Selectors 1 to 3 map to fixed actions; any other value, negative ones included, needs an
        // OtherAutoStartGuideActivity target.
        when (selector) {
            // SDK branches that call library internals are left out.
            1 -> {
                val holder = target as LoadStateViewHolder
                // The holder does not reload by itself. The click goes out through onClickLister
                // with the literal "retry" and CLICK_EXPAND, so the code that set the callback
                // decides what happens.
                holder.onClickLister.invoke(view, "retry", ClickType.CLICK_EXPAND)
            }
            2 -> SearchActivity.onSearchClick(target as SearchActivity)
            3 -> {
                val dialog = target as RecommendNewsPop
                Analytics.logEvent("HotNews_Dialog_Close_Click", "From", dialog.source)
                // MainScope runs this on the main dispatcher. It rechecks that the host activity
                // is neither finishing nor destroyed, so a dialog whose activity is going away is
                // not dismissed.
                MainScope().launch { if (!dialog.activity.isFinishing && !dialog.activity.isDestroyed) dialog.dismiss() }
            }
            else -> {
                val activity = target as OtherAutoStartGuideActivity
                Analytics.logEventParams(
                    "AutoStart_Permission_Guide_Float_Click",
                    "location", activity.fromSource,
                    "Brand", activity.brand,
                    "SysVersion", Build.VERSION.RELEASE
                )
                activity.finish()
                // Passing 0 for both animations right after finish() closes the guide with no
                // transition. The call has to follow finish() to apply to that exit.
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
