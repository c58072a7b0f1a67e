package election

import com.telrenia.android.localnews.ui.election.ElectionScheduleFragment

/** Runs once the schedule list is committed: a pull-to-refresh result scrolls back to the top. */
class ElectionLoadCallback(val scroll: Boolean, val fragment: ElectionScheduleFragment) : Runnable {
    override fun run() {
        if (scroll) {
            fragment.binding?.recyclerView?.scrollToPosition(0)
        }
    }
}
