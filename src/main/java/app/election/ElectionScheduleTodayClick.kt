package app.election

import android.app.Activity
import android.view.View
import com.telrenia.android.localnews.ui.election.ElectionActivity

/**
 * Opens the election screen on its schedule tab (page 1) from the feed's calendar card.
 */
class ElectionScheduleTodayClick(val holder: ElectionScheduleTodayHolder) : (View) -> Unit {
    override fun invoke(view: View) {
        ElectionActivity.launcher.launch(
            holder.binding.root.context as? Activity,
            ElectionActivity.Launcher.From.Foryou_Calendar,
            1
        )
    }
}
