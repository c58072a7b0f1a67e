/*
 * By selector, the click passes the target to androidx.media3.ui.c_2.a, handles a
 * HotNewsActivity's network-error view, or shows a WeatherItem's QA popup anchored to its qaIcon.
 * Selector 1 matches SearchNewsFragment's handling but acts on the activity itself.
 */
package app.dispatch

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.weather.widget.WeatherItem

/**
 * Click listener whose action is chosen by [selector].
 */
class WeatherHotNewsClickListener(@JvmField val target: Any, @JvmField val selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (selector) {
            0 -> androidx.media3.ui.c_2.a(target as androidx.media3.ui.c_2)
            1 -> {
                val activity = target as HotNewsActivity
                // A null or non-Boolean tag makes this cast throw. True hides the error view and
                // calls load with 0. False sets jumpedToSettings and opens wireless settings only
                // if some app resolves the intent.
                val hasDismiss = view.tag as Boolean
                if (hasDismiss) {
                    activity.networkErrorView?.setVisibility(View.GONE)
                    activity.viewModel.load(0)
                } else {
                    activity.jumpedToSettings = true
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {
                val item = target as WeatherItem
                item.showQaPopup(item.context, item.binding.qaIcon)
            }
        }
    }
}
