package com.telrenia.android.localnews.ui.news.detail

import ad.AdListener
import app.newsdetail2.NewsDetailNavigator
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.telrenia.android.localnews.model.News
import kotlin.jvm.internal.Ref

/**
 * Opens the recommended news after the ad shown when the bottom popup closes. A shown ad leaves
 * it to onResume (action 4); with no ad it opens at once. hasDealAd lets only the first close act.
 */
class BottomDialogAdCallback(
    private val hasDealAd: Ref.BooleanRef,
    private val fragment: NewsDetailFragment<*>,
    private val news: News?,
) : AdListener {
    override fun onAdShow(platformId: Int, ecpm: Double) {
        fragment.lastResumeAction = 4
    }

    override fun onAdFinished(canSkip: Boolean) {
        if (hasDealAd.element) return
        if (!canSkip) {
            news?.let { NewsDetailNavigator.openRecommendNews(fragment.requireActivity(), it) }
        }
        hasDealAd.element = true
    }

    override fun onAdPrepared() {}

    override fun onAdClick(platformId: Int, ecpm: Double) {}

    override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) {}
}
