/*
 * Bundles several unrelated callback interfaces into one object that holds a target and an integer
 * kind. Each overridden method casts target to the single type it expects and forwards the call
 * there. Only onRefresh reads kind; every other method assumes one fixed target type. The same
 * instance can be handed to an activity-result registry, a swipe-refresh layout, a tab mediator, a
 * listener set, a task chain or an event bridge, but only the interface that matches target's type
 * works; the others throw ClassCastException at the cast.
 */
package app.callbacks2

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.media3.common.Player
import ui.home.video.BaseVideoFragment
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.home.coupon.CouponFragment
import com.telrenia.android.localnews.ui.settings.guide.autostart.HWAutoStartGuideActivity
import config.ActivateContinuation
import config.ConfigClient
import connector.EventBridge
import events.EventReceiver

class ActionDispatcher(
    val target: Any,
    val kind: Int,
) : androidx.media3.common.util.ListenerSet.Event<Any?>, EventReceiver, SuccessContinuation<Void, Boolean>, SwipeRefreshLayout.OnRefreshListener,
    com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, androidx.activity.result.ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        // Runs when control returns from the auto-start guide; the ActivityResult is cast but its
        // contents are never checked before the settings package's background processes are
        // killed.
        val context: Context = target as HWAutoStartGuideActivity
        val result = o as androidx.activity.result.ActivityResult
        com.android.billingclient.api.c_2.e(context)
        val manager = context.getSystemService("activity") as ActivityManager
        // killBackgroundProcesses can throw a SecurityException when the caller lacks the
        // KILL_BACKGROUND_PROCESSES permission; the exception is printed so the callback does not
        // crash.
        try {
            manager.killBackgroundProcesses("com.android.settings")
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    override fun onRefresh() {
        // kind 3 reloads the replies list; any other kind, including 0, is treated as a video
        // fragment and reloaded.
        when (kind) {
            3 -> {
                val activity = target as RepliesListActivity
                activity.loadReplies(true)
            }
            else -> {
                val fragment = target as BaseVideoFragment
                val index = BaseVideoFragment.INITIAL_INDEX
                fragment.resetAndReload()
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val coupon = target as CouponFragment
        val page = CouponFragment.INITIAL_PAGE
        // position indexes coupon.categories directly, so the mediator's tab count must not exceed
        // that list's size, or the lookup throws IndexOutOfBoundsException.
        tab.setText(coupon.categories[position].name)
    }

    override fun invoke(o: Any) {
        // Replays the relay's current outer metadata to each registered player listener.
        val relay = target as ErrorLogger.EventRelay
        (o as Player.Listener).onMetadataChanged(relay.outer.metadata)
    }

    override fun then(o: Void?): Task<Boolean> {
        val client = target as ConfigClient
        val result = o as Void?
        val pendingTask = client.pendingCache.get()
        val activeTask = client.activeCache.get()
        return Tasks.whenAllComplete(pendingTask, activeTask).continueWithTask(client.executor, ActivateContinuation(client, pendingTask, activeTask))
    }

    /**
     * The bundle, including a null one, is passed on unchanged to the bridge's receiver.
     */
    override fun onEvent(bundle: Bundle?) {
        (target as EventBridge).receiver.deliver(bundle)
    }
}
