/*
 * Handles the listen-news button on the news detail screen. It resets the TTS status first. On a
 * locked device it logs the click, calls unlockFor with 64 and NewsDetailNavigator.closeAll, and
 * stops. Otherwise it toggles listening on a web content fragment or publishes a playlist from an
 * HTML content fragment. It then logs the click, launches a push speech coroutine and marks the
 * push speech manager active.
 */
package com.telrenia.android.localnews.ui.news.detail

import app.support.Analytics
import app.support.AppDispatchers
import app.support.DeviceHelper
import app.support.TtsState
import app.newsdetail2.NewsContentHtmlFragment
import app.newsdetail2.NewsContentWebFragment
import app.newsdetail2.NewsDetailNavigator
import tts.PushSpeechCoroutine
import app.tts.push.PushSpeechManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ListenNewsClickAction(
    private val activity: NewsDetailActivity
) : () -> Unit {

    override fun invoke() {
        TtsState.status = 0
        DeviceHelper.isLocked(activity)
        if (DeviceHelper.isLocked(activity)) {
            Analytics.logEventParam("UnlockScreen_NewsDetail_Click", "From", "ListenNews")
            NewsDetailActivity.unlockFor(activity, 64)
            NewsDetailNavigator.closeAll()
            return
        }
        val current = activity.currentFragment
        val isFragment = current is NewsContentWebFragment
        // Only web or HTML content fragments can play news. With any other fragment the method
        // returns here, so nothing is logged and no speech starts.
        if (!isFragment && current !is NewsContentHtmlFragment) return
        if (isFragment) {
            (current as? NewsContentWebFragment)?.toggleListen()
        } else {
            (current as? NewsContentHtmlFragment)?.publishPlaylist()
        }
        Analytics.logEvent("Sum_ListenNewsIcon_Click")
        MainScope().launch(
            AppDispatchers.context,
            block = PushSpeechCoroutine(false, true, null)
        )
        PushSpeechManager.setActive(true)
    }
}
