/*
 * Ad callbacks tied to one news item and its fragment. After the ad finishes, a locked device logs
 * an unlock click and calls NewsDetailFragment.unlockNews for this news, while an unlocked device
 * opens it as hot news. Showing an ad sets the fragment's unlockStatus to 4.
 */
package com.telrenia.android.localnews.ui.news.detail

import ad.AdListener
import app.support.Analytics
import android.app.KeyguardManager
import android.content.Context
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import app.newsdetail2.NewsDetailNavigator
import kotlin.jvm.internal.Ref
import util.KeyguardUtils

class NewsDetailUnlockListener(
    private val state: Ref.BooleanRef,
    private val fragment: NewsDetailFragment<ViewBinding>,
    private val news: News
) : AdListener {
    override fun onAdPrepared() {
    }

    override fun onAdFinished(removeApp: Boolean) {
        // The handling runs once. The flag is set whatever removeApp was, so repeated finish
        // callbacks do nothing.
        if (!state.element) {
            //unlock and open another one
            if (!removeApp) {
                val keyguardManager =
                    NewsApplication.helper.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // The keyguard state comes from the application context, not the fragment, so it
                // is read even if the fragment is detached.
                if (KeyguardUtils.isLocked(keyguardManager)) {
                    Analytics.logEvent(
                        "UnlockScreen_NewsDetail_Click",
                        "From",
                        "Toast News"
                    )
                    NewsDetailFragment.unlockNews(
                        fragment,
                        news.id,
                        news.newsId,
                        -1,
                        ""
                    )
                } else {
                    // requireActivity throws if the fragment is no longer attached when the ad
                    // finishes.
                    NewsDetailNavigator.openHotNews(fragment.requireActivity(), news)
                }
            }

            state.element = true
        }
    }

    override fun onAdReward(adInfo: OptAdInfo?, amount: Int) {
    }

    override fun onAdShow(adjustRevenue: Int, revenue: Double) {
        fragment.unlockStatus = 4
    }

    override fun onAdClick(code: Int, errorFeedback: Double) {
    }
}
