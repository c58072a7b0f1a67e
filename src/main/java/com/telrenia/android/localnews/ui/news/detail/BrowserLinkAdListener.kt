/*
 * An ad listener whose only action is in onAdFinished, which reads and sets the shared session
 * flag before sending the browser intent. One ad that finishes twice, or several listeners sharing
 * the flag, therefore open the link at most once.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.content.Intent
import android.net.Uri
import ad.AdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import kotlin.jvm.internal.Ref.BooleanRef

/** Opens a body link in the device browser once the ad before it is over; once per session. */
class BrowserLinkAdListener(
    private val session: BooleanRef,
    private val fragment: NewsDetailFragment<*>,
    private val event: HtmlLinkClickEvent
) : AdListener {

    override fun onAdFinished(canSkip: Boolean) {
        if (session.element) return
        // The flag is set before the activity check, so a finish that comes after the fragment has
        // lost its activity still uses up the session.
        session.element = true
        val activity = fragment.activity ?: return
        try {
            // If no installed app can view the url, startActivity throws. The exception is printed
            // and the screen stays as it is.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdPrepared() {}
    override fun onAdShow(platformId: Int, ecpm: Double) {}
    override fun onAdClick(platformId: Int, ecpm: Double) {}
    override fun onAdReward(info: OptAdInfo?, rewardAmount: Int) {}
}
