/*
 * Serves a news fragment's tab pager, a notice list refresh, a Task continuation and a player
 * error event, each by casting the single owner. onConfigureTab inflates a styled tab view for
 * each position and gives it a fixed title, a title that depends on topic mode, or a category
 * name. The continuation copies one task's outcome into the owner's TaskCompletionSource. invoke
 * reports the player's current error.
 */
package app.callbacks2

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import app.notice2.NoticeListFragment
import app.home.viewmodel.NewsFragment
import app.home.viewmodel.TabTouchListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import java.util.Objects

class TabBinder(
    owner: Any,
) : ListenerSet.Event<Any?>,
    Continuation<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    SwipeRefreshLayout.OnRefreshListener {
    @JvmField
    val owner: Any = owner

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment: NewsFragment = owner as NewsFragment
        // Inflated with a null parent, so the root of the layout must itself be a TextView or the
        // cast on the next line fails.
        val view: View = fragment.layoutInflater.inflate(R.layout.view_tab, null)
        val tabView: TextView = view as TextView
        // The index repeats every 7 positions, so position 9 uses style 2. tabColors and
        // tabBackgrounds need at least 7 entries each.
        val index: Int = (position + 7) % 7
        val resources: Resources = fragment.resources
        val textColor: Int = fragment.tabColors[index]
        // tabColors holds color resource ids, which are resolved here with a null theme.
        tabView.setTextColor(resources.getColor(textColor, null))
        val tabBackground: Int = fragment.tabBackgrounds[index]
        tabView.setBackgroundResource(tabBackground)
        tab.setCustomView(tabView)
        // Each tab view gets its own TabTouchListener bound to this tab.
        tabView.setOnTouchListener(TabTouchListener(tab))
        // In topic mode the topic name takes position 2 and moves Latest and Comics one place
        // later, so fixed titles reach position 4; otherwise category names start at position 4.
        when (position) {
            0 -> tabView.setText(fragment.getString(R.string.App_Home_Follow))
            1 -> tabView.setText(fragment.getString(R.string.App_Home_Foryou))
            2 -> {
                val title: String = if (fragment.isTopicMode()) {
                    fragment.topicName.orEmpty()
                } else {
                    fragment.getString(R.string.App_Home_Latest)
                }
                tabView.setText(title)
            }

            3 -> {
                val title: String = if (fragment.isTopicMode()) {
                    fragment.getString(R.string.App_Home_Latest)
                } else {
                    fragment.getString(R.string.App_KR_Comics)
                }
                tabView.setText(title)
            }

            4 -> if (fragment.isTopicMode()) {
                tabView.setText(fragment.getString(R.string.App_KR_Comics))
            } else {
                // The category index is the position minus fixedTabCount; an out-of-range index
                // leaves the tab blank instead of throwing, for example position 4 with
                // fixedTabCount 6 gives -2.
                val categoryIndex: Int = position - fragment.fixedTabCount
                if (categoryIndex >= 0 && categoryIndex < fragment.categories.size) {
                    tabView.setText(fragment.categories[categoryIndex].name)
                } else {
                    tabView.setText("")
                }
            }

            else -> {
                // Positions 5 and above always use category names, whether or not topic mode is
                // on.
                val categoryIndex: Int = position - fragment.fixedTabCount
                if (categoryIndex >= 0 && categoryIndex < fragment.categories.size) {
                    tabView.setText(fragment.categories[categoryIndex].name)
                } else {
                    tabView.setText("")
                }
            }
        }
    }

    /**
     * Every pull-to-refresh calls loadNotices with true.
     */
    override fun onRefresh() {
        (owner as NoticeListFragment).loadNotices(true)
    }

    override fun then(task: Task<Any?>): Any? {
        // The trySet calls leave the source unchanged if it is already complete, so completing it
        // a second time does not throw.
        val source: TaskCompletionSource<Any?> = owner as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else {
            // A task that did not succeed but has no exception, such as a canceled one, makes
            // requireNonNull throw NullPointerException.
            val exception: Exception = Objects.requireNonNull(task.exception)!!
            source.trySetException(exception)
        }
        // The continuation's own result is always null; the outcome is read from the source's task
        // instead.
        return null
    }

    override fun invoke(listener: Any) {
        val player: Player = owner as Player
        (listener as Player.Listener).onPlayerErrorChanged(player.playerError)
    }
}
