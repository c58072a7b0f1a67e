/*
 * Shows queued dialogs, drop-down popups and recommendation dialogs one at a time. Items wait in a
 * FIFO queue. showNext runs only while resumed is true and nothing is showing, moves the head into
 * current when current is empty, and picks how to show it by type. A dialog is shown with a
 * DismissListener that clears showing and current and calls showNext again, while a popup gets
 * this queue as its callback. Items found canceled or dismissed, and popups whose display throws,
 * are dropped and the next item is tried at once.
 */
package app.support

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.dispatch.ViewUpdateRunnable
import app.popup.BasePopupWindow
import com.telrenia.android.localnews.core.eventbus.AddAppShortCutEvent
import com.telrenia.android.localnews.core.eventbus.EventBusHolder
import java.util.LinkedList
import ui.dialog.RecommendNewsDialog

/**
 * 弹窗 / 下拉框 / 对话框统一管理
 */
class PopupQueue {

    var queue = LinkedList<Any>()
    /**
     * While true, showNext returns without doing anything; only a successful show sets it.
     */
    var showing = false
    /**
     * Stays set when an item cannot be shown yet, such as with no fragment manager or anchor, so a
     * later showNext retries the same item instead of taking a new one.
     */
    var current: Any? = null
    var tag: String = "Main"

    var resumed = false
    var fragmentManager: FragmentManager? = null
    var anchor: View? = null
    val handler = Handler(Looper.getMainLooper())

    /**
     * Null items are ignored.
     */
    fun enqueue(op: Any?) {
        op?.let {
            it.toString()
            queue.offer(it)
        }
    }

    val size: Int
        get() = queue.size

    fun update() {
        current.toString()
        showNext()
    }

    fun showNext() {
        if (resumed && !showing) {
            // update current pos
            if (current == null) {
                current = queue.poll()
            }

            when (current) {
                is RecommendNewsDialog -> {
                    val e = AddAppShortCutEvent()
                    EventBusHolder.get()?.postEvent(false, AddAppShortCutEvent::class.java.name, e)
                    // The event is posted first, then ViewUpdateRunnable is given this queue and 3
                    // and run on the main thread 300 ms later.
                    handler.postDelayed(ViewUpdateRunnable(this, 3), 300)
                }
                else -> {
                    // check pop up dialog
                    if (current is BaseDialogFragment<*>) {
                        if (!(current as BaseDialogFragment<*>).shown) {
                            (current as? BaseDialogFragment<*>)?.let { dialog ->
                                if (dialog.canceled) {
                                    dialog.toString()
                                    current = null

                                    // Recurses, so a run of canceled dialogs at the head is
                                    // skipped within one call.
                                    showNext()
                                } else {
                                    fragmentManager?.let {
                                        dialog.show(it, DismissListener(this))
                                        showing = true

                                        current.toString()
                                    }
                                }
                            }
                        } else {
                            current.toString()
                        }
                    }

                    if (current is BasePopupWindow) {
                        val statusBarChanged = (current as BasePopupWindow).statusBarChanged
                        current.toString()
                        // A popup whose status bar changed is left as current and not shown.
                        if (!statusBarChanged) {
                            try {
                                if (current is BasePopupWindow && anchor != null) {
                                    (current as BasePopupWindow).also {

                                        if (it.dismissed) {
                                            it.toString()
                                            current = null

                                            showNext()
                                        } else {
                                            it.callback = this
                                            anchor?.let { anc -> it.showAsDropDown(anc) }
                                            showing = true

                                            current.toString()
                                        }
                                    }
                                }
                            } catch (ignore: Throwable) {
                                // a popup that cannot be shown is skipped silently
                                current = null
                                showNext()
                            }
                        } else {
                            current.toString()
                        }
                    }
                }
            }
        }
    }

}
