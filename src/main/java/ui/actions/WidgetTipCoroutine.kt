/*
 * Decides whether WeatherDetailActivity shows the tip suggesting a home-screen weather widget,
 * together with its bottom line. The tip stays hidden when tips are skipped, when a widget already
 * exists, or when the MMKV flag records a tap on either tip button. Otherwise it is shown and
 * logged. Either button then hides it and sets the flag: one adds the long weather widget, the
 * other opens the widget list. While the tip is shown, a coroutine tied to the activity hides it
 * again whenever the screen resumes with a widget added.
 */
package ui.actions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.support.Analytics
import app.support.setOnSafeClickListener
import com.telrenia.android.localnews.deskwidget.LongWeatherDeskWidget
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.tencent.mmkv.MMKV
import deskwidget.NewsDeskWidgetHelper
import kotlinx.coroutines.launch

fun checkNorWeatherWidget(activity: WeatherDetailActivity) {
    if (NewsDeskWidgetHelper.skipWidgetTip || NewsDeskWidgetHelper.isWidgetAdded()) {
        activity.binding.layoutWidgetTip.root.visibility = View.GONE
        activity.binding.widgetBottomLine.visibility = View.GONE
        return
    }
    // A failed MMKV read counts as not yet acted on, so the tip shows instead of the screen
    // failing.
    val hasShowWidgetTip = try {
        MMKV.defaultMMKV().decodeBool("key_has_do_action_weather_widget_tip", false)
    } catch (e: Exception) {
        e.toString()
        false
    }
    if (hasShowWidgetTip) {
        activity.binding.layoutWidgetTip.root.visibility = View.GONE
        activity.binding.widgetBottomLine.visibility = View.GONE
    } else {
        Analytics.logEvent("WidgetList_Show",
            "From", "Weather")
        activity.binding.layoutWidgetTip.root.visibility = View.VISIBLE
        activity.binding.widgetBottomLine.visibility = View.VISIBLE
        // The flag is written before the widget request, so the tip stays hidden on later visits
        // even if adding the widget is then cancelled.
        activity.binding.layoutWidgetTip.tvAdd.setOnSafeClickListener {
            activity.binding.layoutWidgetTip.root.visibility = View.GONE
            activity.binding.widgetBottomLine.visibility = View.GONE
            try {
                MMKV.defaultMMKV().encode("key_has_do_action_weather_widget_tip", true)
            } catch (e: Exception) {
                e.toString()
            }
            Analytics.logEvent("WidgetList_Add_Click",
                "From", "Weather")
            NewsDeskWidgetHelper.addWidget(activity,
                LongWeatherDeskWidget::class.java,
                NewsDeskWidgetHelper.WidgetSource.Weather)
        }
        activity.binding.layoutWidgetTip.tvMore.setOnSafeClickListener {
            activity.binding.layoutWidgetTip.root.visibility = View.GONE
            activity.binding.widgetBottomLine.visibility = View.GONE
            try {
                MMKV.defaultMMKV().encode("key_has_do_action_weather_widget_tip", true)
            } catch (e: Exception) {
                e.toString()
            }
            NewsDeskWidgetHelper.openWidgetList(activity,
                NewsDeskWidgetHelper.WidgetSource.Weather)
        }
        // launch returns at once. repeatOnLifecycle keeps the coroutine suspended until
        // lifecycleScope cancels it when the activity is destroyed.
        activity.lifecycleScope.launch {
            updateWidgetTip(activity)
        }
    }
}

/** Each time the screen resumes, a widget added meanwhile hides the tip and its line. */
private suspend fun updateWidgetTip(activity: WeatherDetailActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        if (NewsDeskWidgetHelper.isWidgetAdded()) {
            activity.binding.layoutWidgetTip.root.visibility = View.GONE
            activity.binding.widgetBottomLine.visibility = View.GONE
        }
    }
}
