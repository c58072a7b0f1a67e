/*
 * Implements (View) -> Unit, so an instance can be set directly as a click listener on a schedule
 * card.
 */
package app.election

import android.app.Activity
import android.view.View
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.ui.election.ElectionScheduleDetailActivity

/**
 * Opens the detail of the tapped schedule (source 0 of ElectionScheduleDetailActivity).
 */
class ElectionScheduleCardClick(
    val holder: ElectionScheduleHolder,
    val schedule: ElectionSchedule,
    val item: NewsModel.ElectionScheduleItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A context that is not an Activity, such as a wrapped one, ends the click without opening
        // anything.
        val activity = holder.binding.root.context as? Activity ?: return
        ElectionScheduleDetailActivity.start(activity, schedule, 0)
    }
}
