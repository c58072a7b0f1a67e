/*
 * Routes taps on recommended news in the weather detail screen. An item tap shows an interstitial
 * ad and leaves opening the article to RecommendedNewsAdListener, while a media-icon tap opens the
 * media home for the item's mediaId right away. Items that are not News, and every other click
 * type, are ignored.
 */
package ui.actions

import ad.AdHelper
import android.view.View
import app.analytics.ClickType
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import kotlin.jvm.internal.Ref

class RecommendedNewsClickHandler(
    private val activity: WeatherDetailActivity
) : (View, Any, ClickType) -> Unit {
    override fun invoke(view: View, item: Any, type: ClickType) {
        when (type) {
            ClickType.CLICK_ITEM -> {
                (item as? News)?.let {
                    // A fresh flag for each tap, so each tap can open its article once.
                    val state = Ref.BooleanRef()
                    AdHelper.showBestInsertAd(
                        activity,
                        "Weather_RecommendedNews",
                        RecommendedNewsAdListener(state, activity, it)
                    )
                }
            }

            ClickType.CLICK_MEDIA_ICON -> {
                (item as? News)?.let {
                    MediaHomeActivity.start(
                        activity,
                        it.mediaId,
                        false
                    )
                }
            }
            else -> {}
        }
    }
}
