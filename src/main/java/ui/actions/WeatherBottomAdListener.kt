/*
 * When the ad finishes, opens the news held by the activity's newsAdapter as hot news, then sets
 * the shared flag so that later onAdFinished calls return early; the other callbacks do nothing.
 */
package ui.actions

import ad.AdListener
import app.newsdetail2.NewsDetailNavigator
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import kotlin.jvm.internal.Ref

class WeatherBottomAdListener(
    private val state: Ref.BooleanRef,
    private val activity: WeatherDetailActivity
) : AdListener {
    override fun onAdPrepared() {
    }

    override fun onAdShow(index: Int, adCpm: Double) {
    }

    override fun onAdFinished(flag: Boolean) {
        if (state.element) return
        // Skipped if there is no adapter, its activity is finishing or it holds no news;
        // navigation errors are caught, so the flag below is still set.
        activity.newsAdapter?.takeIf { !it.activity.isFinishing }?.let { adapter ->
            try {
                adapter.news?.also {
                    NewsDetailNavigator.openHotNews(adapter.activity, it)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        state.element = true
    }

    override fun onAdClick(index: Int, code: Double) {
    }

    override fun onAdReward(adInfo: OptAdInfo?, reward: Int) {
    }
}
