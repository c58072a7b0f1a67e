/*
 * Dispatches clicks for three targets by selector. Selector 1 handles a SearchNewsFragment's
 * network-error view, where the clicked view's tag chooses between retrying and opening wireless
 * settings. Selector 2 closes a MorningNightPaperActivity's notification, and any other value
 * submits an EmptyStateView's input text.
 */
package app.dispatch

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.image.transform.EmptyStateView
import app.news.search.SearchNewsFragment
import app.support.isDoubleTap
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity

/**
 * Click listener whose action is chosen by [selector].
 */
class MediaMorningPaperClickListener(@JvmField val target: Any, @JvmField val selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            // SDK branches that call library internals are left out.
            1 -> {
                val fragment = target as SearchNewsFragment
                // The tag must hold a Boolean, and a null or non-Boolean tag makes this cast
                // throw. True means retry: hide the error view and schedule a new load.
                val hasDismiss = view.tag as Boolean
                if (hasDismiss) {
                    fragment.networkErrorView?.setVisibility(View.GONE)
                    fragment.scheduleLoad()
                } else {
                    // The flag is set before the resolve check, so it is true even when no
                    // settings screen can be opened.
                    fragment.jumpedToSettings = true
                    val context = fragment.requireContext()
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    // If no app handles the action, resolveActivity returns null and the click
                    // starts nothing, which avoids ActivityNotFoundException.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }
            2 -> (target as MorningNightPaperActivity).closeNotification()
            else -> {
                val emptyState = target as EmptyStateView
                // The listener is skipped when isDoubleTap() returns true or when it is null.
                if (!isDoubleTap()) {
                    emptyState.listener?.onSelect(emptyState.binding.inputText.text.toString())
                }
            }
        }
    }
}
