/*
 * Opens the detail screen for a recommended News once the interstitial ad finishes, with source
 * "Weather" and forceType "foryou"; the other ad callbacks do nothing.
 */
package ui.actions

import ad.AdListener
import app.newsdetail2.NewsDetailNavigator
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import kotlin.jvm.internal.Ref

class RecommendedNewsAdListener(
    private val state: Ref.BooleanRef,
    private val activity: WeatherDetailActivity,
    private val news: Any?
) : AdListener {
    override fun onAdPrepared() {
    }

    override fun onAdShow(index: Int, adCpm: Double) {
    }

    override fun onAdFinished(flag: Boolean) {
        // Runs whatever flag is; once a launch has returned, the shared flag is true, so repeat
        // calls do nothing.
        if (state.element) return
        NewsDetailNavigator.launchDetail(
            activity,
            (news as News).id,
            (news).newsId,
            null,
            null,
            "Weather",
            forceType = "foryou"
        )
        state.element = true
    }

    override fun onAdClick(index: Int, code: Double) {
    }

    override fun onAdReward(adInfo: OptAdInfo?, reward: Int) {
    }
}
