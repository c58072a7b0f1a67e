package app.election

import android.view.View
import app.databinding.ItemElectionSchedule2Binding

/**
 * A compact schedule row of the feed's calendar card; it opens the schedule tab like the card.
 */
class ElectionScheduleItemClick(
    val rowBinding: ItemElectionSchedule2Binding,
    val holder: ElectionScheduleTodayHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        ElectionScheduleTodayClick(holder).invoke(view)
    }
}
