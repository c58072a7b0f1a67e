/*
 * Ad listener that carries out a clicked HTML link once an ad finishes; only onAdFinished does any
 * work. The shared holder flag makes the handling run once: it is checked on entry and set at the
 * end, so later finish callbacks sharing that holder are ignored. On a locked screen it logs the
 * link type and opens a new detail screen for the event instead. Otherwise, and only for the
 * current news, YouTube links open the video player and HTML links put a linked news object on the
 * fragment before showing an interstitial. Browser links are handed to an external viewer.
 */
package app.newsdetail2

import ad.AdHelper
import ad.AdListener
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.ui.news.detail.NewsDetailFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkAdListener
import com.optimobi.ads.optAdApi.bean.OptAdInfo
import kotlin.jvm.internal.Ref
import app.support.Analytics
import util.KeyguardUtils

class HtmlLinkClickHandler(
    val holder: Ref.BooleanRef,
    val fragment: NewsDetailFragment<*>,
    val event: HtmlLinkClickEvent
) : AdListener {
    override fun onAdPrepared() {
    }

    override fun onAdShow(adImpRevenue: Int, adImpCurrency: Double) {
    }

    override fun onAdFinished(closeByClick: Boolean) {
        // A finish callback arriving after the flag is set does nothing.
        if (!holder.element) {
            event.linkType.ordinal
            event.url
            event.newsId
            val context = fragment.requireContext()
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (KeyguardUtils.isLocked(keyguardManager)) {
                // Screen is locked: open the news detail page instead of handling the link here
                val from = if (event.linkType.ordinal == 1) "Link" else "Web"
                Analytics.logEventWithParam("UnlockScreen_NewsDetail_Click", "From", from)
                val activity = fragment.requireActivity()
                fragment.startActivity(
                    fragment.createDetailIntent(activity, fragment.fromType, fragment.fromPage, -1, "", event)
                )
                UnlockScreenHelper.onStartNews()
            } else {
                val news = fragment.news
                // Events for a different news id do nothing here, but still set the holder flag
                // below.
                if (news != null && event.newsId == news.newsId) {
                    when (event.linkType) {
                        HtmlLinkEnum.Youtube -> {
                            val activity = fragment.activity
                            if (activity != null && fragment.isAdded) {
                                NewsLinkActivity.startVideo(activity, event.url)
                            }
                        }
                        HtmlLinkEnum.HtmlLink -> {
                            // The link URL is set on the object returned by copyNews and stored as
                            // fragment.linkNews before the interstitial is requested.
                            val linkNews = fragment.copyNews(news)
                            linkNews.linkUrl = event.url
                            fragment.linkNews = linkNews
                            val activity = fragment.activity
                            if (activity != null && fragment.isAdded) {
                                // A fresh flag for the next ad listener, separate from this
                                // handler's holder.
                                val shown = Ref.BooleanRef()
                                AdHelper.showInterstitialAd(
                                    fragment.requireActivity(),
                                    "NewsDetails_HTML",
                                    NewsLinkAdListener(shown, fragment, activity),
                                    true
                                )
                            }
                        }
                        HtmlLinkEnum.Browser -> {
                            val activity: Context? = fragment.activity
                            if (activity != null) {
                                val url = event.url
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    // NEW_TASK lets the view intent start from a plain Context. A
                                    // failure such as no app handling the URL is caught and only
                                    // printed.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    activity.startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // Set on every path, including the locked screen, a mismatched news id and unhandled
            // link types.
            holder.element = true
        }
    }

    override fun onAdClick(adErrorCode: Int, adIndex: Double) {
    }

    override fun onAdReward(rewardedVideoAdInfo: OptAdInfo?, adIndex: Int) {
    }
}
