/*
 * One click listener serves two screens, chosen by kind. Kind 0 treats target as a FollowFragment
 * and either retries loading or opens the wireless settings screen. Any other kind treats target
 * as a SearchActivity and clears its search history.
 */
package feed.follow

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.lifecycle.viewModelScope
import app.news.search.ClearSearchHistoryCoroutine
import app.support.Analytics
import app.support.isDoubleTap
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import kotlinx.coroutines.launch

internal class ActionClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as FollowFragment
                // The clicked view must carry a Boolean tag set elsewhere; a missing or
                // non-Boolean tag makes this cast throw.
                val hasNetwork = view.tag as Boolean
                if (hasNetwork) {
                    fragment.loadingView?.visibility = View.GONE
                    fragment.requestRefresh()
                } else {
                    fragment.ready = true
                    val context = fragment.requireContext()
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // The settings screen is started only when some activity resolves the intent,
                    // which avoids an ActivityNotFoundException on devices without that screen.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }
            else -> {
                val activity = target as SearchActivity
                // When isDoubleTap() returns true the click does nothing, so neither the history
                // clear nor the analytics event runs.
                if (!isDoubleTap()) {
                    val viewModel = activity.viewModel
                    // Because the clear is launched in viewModelScope, it is cancelled if the
                    // ViewModel is cleared before it finishes.
                    viewModel.viewModelScope.launch {
                        ClearSearchHistoryCoroutine(viewModel).execute()
                    }
                    if (activity.sourceFrom == 1) {
                        Analytics.analyticsInstance.logEvent("Home_Search_Delete_Click")
                    }
                }
            }
        }
    }
}
