/*
 * Callback bundling five interfaces, with the target's type fixed per use. An activity result
 * removes a deleted comment's notice from a NoticeListFragment's adapter. Tab configuration labels
 * tabs for MediaHomeActivity when tag is 4, or UserHomePageActivity otherwise. The iteration event
 * forwards player events, task completion completes a queue entry, and task success reports
 * satisfied location settings.
 */
package app.callbacks2

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity

import location.LocationSettingsChecker
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import app.notice2.NoticeListFragment
import com.telrenia.android.localnews.model.NoticeModel
import taskqueue.TaskQueue

/**
 * Shared callback whose behaviour is selected by [tag].
 */
class ResultTabCallback(
    val target: Any,
    val tag: Int,
) : ListenerSet.IterationFinishedEvent<Any?>, OnSuccessListener<Any?>,
    OnCompleteListener<Any?>, ActivityResultCallback<Any?>, TabLayoutMediator.TabConfigurationStrategy {
    override fun onActivityResult(result: Any?) {
        val vh = target as NoticeListFragment
        val activityResult = result as ActivityResult
        // Results that are not RESULT_OK are ignored.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            // The code continues only when result_key_is_empty is true, and a missing intent or a
            // false flag returns. For example, data with result_key_is_empty=true and
            // result_key_comment_id=42 removes every notice item whose comment id is 42.
            if (data == null || !data.getBooleanExtra("result_key_is_empty", false)) {
                return
            }
            // -1 is the default when the id extra is absent, so a missing id leaves the list
            // unchanged.
            val noticeId = data.getLongExtra("result_key_comment_id", -1L)
            if (noticeId != -1L) {
                val adapter = vh.noticeAdapter
                if (adapter != null) {
                    // The adapter's notices are copied before removal, and the new list is handed
                    // back through setNotices. Entries that are not NoticeItem never match.
                    val notices = adapter.notices.toMutableList()
                    // Edge dividers are trimmed, the list is set and the empty state refreshed
                    // only when at least one notice was removed.
                    if (notices.removeIf { (it as? NoticeModel.NoticeItem)?.notice?.commentId == noticeId }) {
                        vh.removeEdgeDividers(notices)
                        adapter.setNotices(notices)
                        vh.updateEmptyState()
                    }
                }
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (tag) {
            4 -> {
                val activity = this.target as MediaHomeActivity
                // Positions other than 0 and 1 fall back to the position 0 label.
                when (position) {
                    0 -> tab.setText(activity.getString(R.string.App_Tab_News))
                    1 -> tab.setText(activity.getString(R.string.App_Home_Video))
                    else -> tab.setText(activity.getString(R.string.App_Tab_News))
                }
            }
            else -> {
                val activity = this.target as UserHomePageActivity
                // The same scheme applies here: position 1 gets the second label, and every other
                // position reuses the first.
                when (position) {
                    0 -> tab.setText(activity.getString(R.string.App_Me_Reaction))
                    1 -> tab.setText(activity.getString(R.string.App_Post_24))
                    else -> tab.setText(activity.getString(R.string.App_Me_Reaction))
                }
            }
        }
    }

    /**
     * The accumulated FlagSet is wrapped as Player.Events and passed, with the Player held in
     * target, to each listener's onEvents.
     */
    override fun invoke(
        handler: Any,
        request: FlagSet,
    ) {
        (handler as Player.Listener).onEvents(target as Player, Player.Events(request))
    }

    override fun onComplete(task: Task<Any?>) {
        (target as TaskQueue.Entry).complete()
    }

    override fun onSuccess(result: Any?) {
        (target as LocationSettingsChecker).onSettingsSatisfied()
    }
}
