/*
 * Routes a click on a link inside a news article's HTML by its link type. YouTube links open
 * NewsLinkActivity's video screen straight away. Plain HTML links store a copy of the news
 * carrying the clicked URL, then request an interstitial whose NewsHtmlAdListener opens that URL
 * once the ad finishes. Browser links go to BrowserLinkAdListener, either at once when no ad
 * should run or after an insert ad. Other link types are ignored.
 */
package com.telrenia.android.localnews.ui.news.detail

import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import ad.AdHelper
import kotlin.jvm.internal.Ref.BooleanRef

class HtmlLinkClickHandler(
    private val fragment: NewsDetailFragment<*>
) : (HtmlLinkClickEvent) -> Unit {

    override fun invoke(event: HtmlLinkClickEvent) {
        val current = fragment.news
        // Events for a different article, or arriving while no news is loaded, are dropped.
        if (current == null || event.newsId != current.newsId) return
        when (event.linkType) {
            HtmlLinkEnum.Youtube -> {
                if (fragment.isAdded) {
                    val activity = fragment.activity
                    if (activity != null) {
                        NewsLinkActivity.startVideo(activity, event.url)
                    }
                }
            }

            HtmlLinkEnum.HtmlLink -> {
                // pendingNews must be set before the ad is requested, because the listener reads
                // its linkUrl when the ad finishes.
                fragment.pendingNews = fragment.copyNews(current).also {
                    it.linkUrl = event.url
                }
                val activity = fragment.activity
                if (activity != null) {
                    AdHelper.showInterstitialAd(
                        fragment.requireActivity(),
                        "NewsDetails_HTML",
                        NewsHtmlAdListener(BooleanRef(), fragment, activity),
                        true
                    )
                }
            }

            HtmlLinkEnum.Browser -> {
                fragment.activity?.let { activity ->
                    val session = BooleanRef()
                    val listener = BrowserLinkAdListener(session, fragment, event)
                    // Go straight on without an ad when none should be shown here
                    if (BaseSplashActivity.adShown) {
                        // The flag is cleared here, so only the first browser click after it was
                        // set skips the ad for this reason.
                        BaseSplashActivity.adShown = false
                        listener.onAdFinished(false)
                    } else if (AdHelper.isInsertShowing) {
                        listener.onAdFinished(false)
                    } else if (!AdHelper.checkInsertCooldown()) {
                        listener.onAdFinished(false)
                    } else {
                        AdHelper.isInsertShowing = true
                        // When the insert ad cannot be shown, the listener still gets
                        // onAdFinished(false), as if no ad had run.
                        if (!AdHelper.tryShowInsertAd(activity, "NewsDetails_Browser", AdHelper.InterstitialAdListener(listener, activity))) {
                            listener.onAdFinished(false)
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
