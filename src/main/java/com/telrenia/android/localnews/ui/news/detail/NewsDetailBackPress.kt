/*
 * Handles leaving the news detail screen. A visible web page with history steps back first.
 * Otherwise the screen sets result 50002, resets NewsApplication's boot and push timing fields,
 * may show an interstitial, and finishes. The caller's LongRef holds the time of the last press
 * that reached the ad logic.
 */
package com.telrenia.android.localnews.ui.news.detail

import ad.AdHelper
import android.graphics.Rect
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import app.newsdetail2.NewsContentWebFragment
import kotlin.jvm.internal.Ref

//处理返回逻辑
internal fun NewsDetailActivity.handleBackPress(preventAction: Ref.LongRef) {
    // Only a screen not opened from home, whose web view is on screen and can go back, stays open.
    if (!fromHome) {
        (currentFragment as? NewsContentWebFragment)?.let { nf ->
            nf.webView?.let { wv ->
                val globalRect = Rect()
                if (wv.getGlobalVisibleRect(globalRect) && wv.canGoBack()) {
                    wv.goBack()
                    return
                }
            }
        }
    }

    setResult(50002)
    NewsApplication.apply {
        bootTimeMillis = 0L
        pushStartCache = -1L
        pushEndCache = -1L
    }

    // Example: a press 300 ms after the stored time skips the ad logic and keeps the old stamp. A
    // press 600 ms after runs the ad logic and stores the new time. Either press still finishes.
    if (System.currentTimeMillis() - preventAction.element > 500L) {
        if (isSwipeBack) {
            // A set splash-ad flag is cleared instead of showing an interstitial, which suppresses
            // one ad.
            if (BaseSplashActivity.adShown) {
                BaseSplashActivity.adShown = false
            } else if (
                !AdHelper.isInsertShowing && AdHelper.checkInsertCooldown()
            ) {
                // Set before the request, so a repeated press is blocked by the isInsertShowing
                // check.
                AdHelper.isInsertShowing = true
                AdHelper.tryShowInsertAd(
                    this@handleBackPress,
                    "NewsDetail_Swipe_Right",
                    AdHelper.InterstitialAdListener(null, this@handleBackPress)
                )
            }
        } else {
            // Non-swipe exits follow the same rules, and the placement name depends on fromHome.
            if (BaseSplashActivity.adShown) {
                BaseSplashActivity.adShown = false
            } else if (!AdHelper.isInsertShowing && AdHelper.checkInsertCooldown()) {
                AdHelper.isInsertShowing = true
                AdHelper.tryShowInsertAd(
                    this@handleBackPress,
                    if (fromHome) "NewsDetails_HomeBack" else "NewsDetails_Back",
                    AdHelper.InterstitialAdListener(null, this@handleBackPress)
                )
            }
        }
        preventAction.element = System.currentTimeMillis()
    }
    if (fromHome) {
        fromHome = false
    }
    isSwipeBack = false
    navigateHome()

    finish()
}
