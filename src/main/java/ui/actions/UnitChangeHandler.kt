package ui.actions

import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

class UnitChangeHandler(
    private val activity: WeatherDetailActivity
) : Function1<Boolean, Unit> {

    /**
     * The value is ignored. Every call clears the adapter flag and refreshes the last paragraph,
     * skipping whichever is null.
     */
    override fun invoke(value: Boolean) {
        activity.newsAdapter?.statusBarChanged = false
        activity.lastParagraphHolder?.update()
    }

}
