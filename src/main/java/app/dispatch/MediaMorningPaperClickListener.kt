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
            0 -> {
                val tracker = target as androidx.media3.ui.c_2.a_2
                if (tracker.`this$0$`.Z0?.isCommandAvailable(29) == true) {
                    // Clears audio track overrides so the track is picked automatically.
                    val parameters = tracker.`this$0$`.Z0.trackParameters()
                    tracker.`this$0$`.Z0.applyTrackParameters(
                        parameters.toBuilder()
                            .clearOverrides(1)
                            .enableTrackType(1)
                            .build()
                    )
                    val controlView = tracker.`this$0$`
                    controlView.y.b[1] = controlView.resources.getString(R.string.exo_track_selection_auto)
                    tracker.`this$0$`.D.dismiss()
                }
            }
            1 -> {
                val fragment = target as SearchNewsFragment
                val hasDismiss = view.tag as Boolean
                if (hasDismiss) {
                    fragment.networkErrorView?.setVisibility(View.GONE)
                    fragment.scheduleLoad()
                } else {
                    fragment.jumpedToSettings = true
                    val context = fragment.requireContext()
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }
            2 -> (target as MorningNightPaperActivity).closeActivity()
            else -> {
                val emptyState = target as EmptyStateView
                if (!isDoubleTap()) {
                    emptyState.listener?.onSelect(emptyState.binding.inputText.text.toString())
                }
            }
        }
    }
}
