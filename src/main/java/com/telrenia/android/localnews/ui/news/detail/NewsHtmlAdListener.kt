/*
 * Follows the interstitial shown for an HTML link. When the ad shows, it sets the fragment's
 * lastResumeAction to 2. When the ad finishes and was not closed by the user, it opens the pending
 * link in NewsLinkActivity.
 */
package com.telrenia.android.localnews.ui.news.detail

import androidx.fragment.app.FragmentActivity
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import ad.AdListener
import kotlin.jvm.internal.Ref.BooleanRef

class NewsHtmlAdListener(
    private val session: BooleanRef,
    private val fragment: NewsDetailFragment<*>,
    private val activity: FragmentActivity
) : AdListener {

    override fun onAdShow(type: Int, revenue: Double) {
        fragment.lastResumeAction = 2
    }

    override fun onAdFinished(closedByUser: Boolean) {
        // The shared flag makes only the first finish callback act. Later calls do nothing, so the
        // link opens at most once.
        if (!session.element) {
            if (!closedByUser) {
                fragment.pendingNews?.let { NewsLinkActivity.startLink(activity, it.linkUrl.orEmpty()) }
            }
            session.element = true
        }
    }

    override fun onAdPrepared() {}
    override fun onAdClick(type: Int, revenue: Double) {}
    override fun onAdReward(info: OptAdInfo?, type: Int) {}
}
