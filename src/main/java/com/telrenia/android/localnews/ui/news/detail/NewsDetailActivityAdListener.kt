/*
 * Ad callbacks for the news detail screen. When the ad finishes, the fragment's news is reopened
 * or resumed through NewsDetailNavigator. Whenever an ad shows, the activity's adPlayCount is
 * reset to 0.
 */
package com.telrenia.android.localnews.ui.news.detail

import ad.AdListener
import android.app.KeyguardManager
import android.content.Context
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import app.newsdetail2.NewsDetailNavigator
import kotlin.jvm.internal.Ref
import util.KeyguardUtils

class NewsDetailActivityAdListener(
    private val shown: Ref.BooleanRef,
    private val fragment: NewsDetailFragment<*>,
    private val activity: NewsDetailActivity
) : AdListener {
    override fun onAdPrepared() {
    }

    override fun onAdFinished(removeApp: Boolean) {
        // The shared flag makes this handling run once. A ref that is already true, or a second
        // callback, does nothing.
        if (!shown.element) {
            if (!removeApp) {
                // Reopen the news detail unless the screen is locked
                fragment.news?.let { news ->
                    val keyguardManager =activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    // Nothing opens while the keyguard reports locked, or when the fragment holds
                    // no news.
                    if (!KeyguardUtils.isLocked(keyguardManager)) {
                        NewsDetailNavigator.openDetailOrResume(
                            activity,
                            news,
                            activity.sourceType,
                            activity.entrySourceName,
                            activity.entryId,
                            fragment.loadParam,
                            activity.entryTime,
                            activity.entryType
                        )
                    }
                }
            }

            // The flag is set whatever removeApp was, so a later finish neither reopens news nor
            // repeats the check.
            shown.element = true
        }
    }

    override fun onAdReward(adInfo: OptAdInfo?, amount: Int) {
    }

    override fun onAdShow(adjustRevenue: Int, revenue: Double) {
        activity.adPlayCount = 0
    }

    override fun onAdClick(code: Int, errorFeedback: Double) {
    }
}
