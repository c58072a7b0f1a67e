package ui.actions

import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

class UnitChangeHandler(
    private val activity: WeatherDetailActivity
) : Function1<Boolean, Unit> {

    /**
     * The value is ignored. Every call clears the adapter flag and advances the dialog queue,
     * skipping whichever is null.
     */
    override fun invoke(value: Boolean) {
        activity.newsAdapter?.statusBarChanged = false
        activity.dialogQueueManager?.update()
    }

}
