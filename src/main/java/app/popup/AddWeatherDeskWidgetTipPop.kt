/*
 * A full-window popup that invites the user to add the long weather desk widget. Building it
 * inflates the layout and wires three buttons. Close dismisses the popup. Add and More both save
 * an MMKV flag, then ask NewsDeskWidgetHelper to add the widget or open the widget list, and then
 * dismiss. Nothing shows until showAsDropDown runs: it installs a touch interceptor, starts
 * WeatherWidgetInfoCoroutine, sets the helper's isShowingWidgetPop flag and the status bar colour,
 * and then shows the popup. bindWeatherInfo fills one forecast slot (layout, time, icon,
 * temperature).
 */
package app.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.deskwidget.LongWeatherDeskWidget
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV

import app.support.Analytics
import app.support.AppLogger
import app.support.launchOnLifecycle
import app.support.setOnSafeClickListener
import app.support.setStatusBarColor

import repository.newsdb.NewsRepository

import app.popup.AddWeatherWidgetTipBinding

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import deskwidget.NewsDeskWidgetHelper

class AddWeatherDeskWidgetTipPop(
    override val activity: FragmentActivity,
    internal val cityId: String,
    internal val title: String?,
    internal val latitude: Double?,
    internal val longitude: Double?,
    val onDismiss: () -> Unit
) : BasePopupWindow(activity) {

    private val repository by lazy { NewsRepository.instance }
    lateinit var binding: AddWeatherWidgetTipBinding

    init {
        setOnDismissListener(PopDismissListener(this))
        binding = AddWeatherWidgetTipBinding.inflate(
            LayoutInflater.from(activity),
            null, false
        )

        binding.actionClose.setOnSafeClickListener {
            closePop()
        }
        // Add and More write the same MMKV flag before acting, so either choice marks the tip as
        // acted on. A storage exception is caught so the widget request still runs.
        binding.tvAdd.setOnSafeClickListener {
            try {
                MMKV.defaultMMKV().encode(
                    "key_has_do_action_weather_widget_tip", true
                )
            } catch (e: Exception) {
                e.toString()
            }
            // The analytics event is logged only for Add, not for More.
            Analytics.logEvent(
                "WidgetPop_Add_Click", "From", "Weather"
            )
            NewsDeskWidgetHelper.addWidget(
                activity,
                LongWeatherDeskWidget::class.java,
                NewsDeskWidgetHelper.WidgetSource.WidgetPopWeather
            )
            closePop()
        }
        binding.tvMore.setOnSafeClickListener {
            try {
                MMKV.defaultMMKV().encode(
                    "key_has_do_action_weather_widget_tip", true
                )
            } catch (e: Exception) {
                e.toString()
            }
            NewsDeskWidgetHelper.openWidgetList(
                activity,
                NewsDeskWidgetHelper.WidgetSource.WidgetPopWeather
            )
            closePop()
        }

        contentView = binding.root
        // The popup fills the window and has a transparent background, so the inflated layout
        // draws everything. Because isOutsideTouchable is false, touches outside the content are
        // not taken as a dismissal.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.popwin_anim_style
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = false
        statusBarChanged = true
        val scope = activity.lifecycleScope
        // The popup registers dismiss() with the activity's lifecycle through launchOnLifecycle.
        launchOnLifecycle(scope, activity.lifecycle) {
            dismiss()
        }
    }

    /**
     * dismiss() is launched on MainScope, which uses the main dispatcher, so it runs after the
     * click handler returns rather than inside it.
     */
    private fun closePop() {
        MainScope().launch {
            dismiss()
        }
    }

    internal fun bindWeatherInfo(
        index: Int,
        weatherInfo: WeatherInfo?,
        viewLayout: View,
        textTimeView: TextView,
        imageView: ImageView,
        textTempView: TextView
    ) {
        // A null entry hides the whole slot with GONE, so it takes no space.
        if (weatherInfo == null) {
            viewLayout.visibility = View.GONE
        } else {
            viewLayout.visibility = View.VISIBLE
            // Slot 0 always reads as "now". Any other slot uses the hour, so a showHour of 14
            // gives "14:00".
            val time = if (index == 0) {
                activity.getString(R.string.App_Date_Now)
            } else {
                "${weatherInfo.showHour}:00"
            }
            textTimeView.text = time
            imageView.setImageResource(weatherInfo.resId)
            textTempView.text = weatherInfo.tempDeskWidget
        }
    }

    // Returns a copy of the event moved down by the status bar height.
    fun offsetForStatusBar(motionEvent: MotionEvent): MotionEvent {
        var y = motionEvent.y
        val resources = NewsApplication.getInstance().resources
        // getIdentifier returns 0 when the resource is absent, so y is then left unchanged.
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (identifier > 0) {
            y += NewsApplication.getInstance().resources.getDimensionPixelSize(identifier)
        }
        // Only y differs from the source event; the times, action, x, pressure and flags are
        // copied across.
        return MotionEvent.obtain(
            motionEvent.downTime, motionEvent.eventTime, motionEvent.action, motionEvent.x, y, motionEvent.pressure,
            motionEvent.size, motionEvent.metaState, motionEvent.xPrecision, motionEvent.yPrecision, motionEvent.deviceId,
            motionEvent.edgeFlags
        )
    }

    override fun showAsDropDown(anchor: View?) {
        // A popup that is already showing, or a null anchor, is silently ignored.
        if (!isShowing && anchor != null) {
            try {
                setTouchInterceptor(PopTouchListener(this, anchor))
                // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
                // activity is destroyed. It receives this popup.
                activity.lifecycleScope.launch { WeatherWidgetInfoCoroutine(this@AddWeatherDeskWidgetTipPop).run() }
                NewsDeskWidgetHelper.isShowingWidgetPop = true
                setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.translucent20))
                AppLogger.logInfo("AddWeatherDeskWidgetTipPop showAtLocation")
                // Despite the method name, Gravity.BOTTOM with zero offsets places the popup at
                // the bottom of the anchor's window, not below the anchor.
                showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
            } catch (e: Throwable) {
                // If any step throws, the trace is printed and nothing is rethrown.
                e.printStackTrace()
            }
        }
    }

    companion object
}
