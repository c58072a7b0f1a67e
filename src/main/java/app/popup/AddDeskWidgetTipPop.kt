/*
 * A full-screen popup that offers to add a news home-screen widget. The init block inflates the
 * layout, wires three buttons and sets the window to cover the screen. The add and "more" buttons
 * first store an MMKV flag, then request the widget or open the widget list, and then close the
 * popup. showAsDropDown is the entry point: it installs the touch interceptor, stores a shown
 * flag, starts setData, tints the status bar and shows the window. adjustForStatusBar shifts touch
 * coordinates for listeners that forward events to the activity window.
 */
package app.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.AddDeskWidgetTipBinding
import app.support.Analytics
import app.support.AppLogger
import app.support.launchOnLifecycle
import app.support.setOnSafeClickListener
import app.support.setStatusBarColor
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.deskwidget.LongNewsDeskWidget
import com.tencent.mmkv.MMKV
import deskwidget.NewsDeskWidgetHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import repository.newsdb.NewsRepository

class AddDeskWidgetTipPop(override val activity: FragmentActivity) : BasePopupWindow(activity) {

    internal lateinit var binding: AddDeskWidgetTipBinding

    /**
     * The repository instance is only resolved the first time this lazy is read.
     */
    val sourceLazy = lazy { NewsRepository.instance }

    companion object {
        /**
         * Sent as the "From" value of the add-click analytics event. Because it lives in the
         * companion object, every instance shares one value.
         */
        var sourceName = "NewsDetail"
    }

    init {
        AddDeskWidgetTipBinding.inflate(LayoutInflater.from(activity)).apply {
            binding = this
            actionClose.setOnSafeClickListener {
                closePop()
            }

            tvAdd.setOnSafeClickListener {
                try {
                    // The flag is written before the widget request. Any exception from MMKV is
                    // swallowed so the click still goes ahead.
                    MMKV.defaultMMKV().encode("key_has_do_action_news_widget_tip", true)
                } catch (ignore: Exception) {
                    ignore.toString()
                }
                Analytics.logEvent("WidgetPop_Add_Click", "From", sourceName)
                // The widget request is only made while the activity is at least STARTED. The
                // popup closes either way.
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    NewsDeskWidgetHelper.addWidget(
                        activity,
                        LongNewsDeskWidget::class.java,
                        NewsDeskWidgetHelper.WidgetSource.WidgetPopNews
                    )
                }
                closePop()
            }

            // Stores the same flag as the add button but logs no analytics event.
            tvMore.setOnSafeClickListener {
                try {
                    MMKV.defaultMMKV().encode("key_has_do_action_news_widget_tip", true)
                } catch (ignore: Exception) {
                    ignore.toString()
                }
                NewsDeskWidgetHelper.openWidgetList(
                    activity,
                    NewsDeskWidgetHelper.WidgetSource.WidgetPopNews
                )
                closePop()
            }

            setContentView(this.root)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = R.style.popwin_anim_style
            // With MATCH_PARENT in both directions, the popup window covers the whole screen.
            // Focusable with outside touch off means touches reach the popup or its interceptor.
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            isFocusable = true
            isOutsideTouchable = false
            statusBarChanged = true
        }
        activity.lifecycleScope.launchOnLifecycle(activity.lifecycle) {
            dismiss()
        }
    }

    /**
     * Dismissal runs in a new MainScope on the main dispatcher, so it is not tied to the
     * activity's lifecycleScope.
     */
    private fun closePop() {
        MainScope().launch {
            dismiss()
        }
    }

    /**
     * Returns a new event that copies the original fields but moves y down by the status bar
     * height in pixels. For example, y=100 with a 72px bar gives 172. If the system dimen is not
     * found, the identifier is 0 and the coordinates stay the same.
     */
    fun adjustForStatusBar(event: MotionEvent): MotionEvent {
        val x = event.x
        val y = event.y

        val idStatusHeight = NewsApplication.application.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        val dpiStatusHeight =
            if (idStatusHeight > 0) {
                NewsApplication.application.resources
                    .getDimensionPixelSize(idStatusHeight)
            } else {
                0
            }

        return MotionEvent.obtain(
            event.downTime, event.eventTime, event.action,
            x,
            y + dpiStatusHeight,
            event.pressure,
            event.size, event.metaState, event.xPrecision,
            event.yPrecision, event.deviceId, event.edgeFlags
        )
    }

    override fun showAsDropDown(anchor: View?) {
        // Calling this while already showing, or with a null anchor, does nothing.
        if (isShowing) return
        anchor ?: return
        try {
            setTouchInterceptor(PopupTouchListener(this, anchor))
            try {
                MMKV.defaultMMKV().encode("has_show_add_desk_news_widget_tip_dialog", true)
            } catch (ignore: Exception) {
                ignore.toString()
            }
            // setData is launched asynchronously and may not have finished when the window
            // appears.
            activity.lifecycleScope.launch { setData(this@AddDeskWidgetTipPop) }
            setStatusBarColor(activity,
                ContextCompat.getColor(activity, R.color.translucent20)
            )
            AppLogger.logInfo("AddDeskWidgetTipPop showAtLocation")
            // Despite the method name, the popup is not placed under the anchor. It is placed at
            // the bottom of the anchor's window with no offset.
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

}
