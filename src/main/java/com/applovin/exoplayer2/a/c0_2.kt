/*
 * Runs one of several deferred actions chosen by kind, with target cast to the type each branch
 * needs. Kinds 0 to 3 hand off to a static helper, an SDK object, a session worker or a screen
 * controller; any other value, including a negative one, takes the news detail branch.
 */
package com.applovin.exoplayer2.a

import android.view.View
import com.appsflyer.internal.AFi1hSDK
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import databinding.ActivityNewsDetailBinding
import guard.GuardUtils
import session.SessionWorker
import news.ui.ScreenController

class c0_2(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> a_2.b0(target as a_2?)
            1 -> AFi1hSDK.a(target as AFi1hSDK?)
            2 -> {
                // The cast runs before the guard check, so a wrong target type throws even when
                // SessionWorker is disabled.
                val worker = target as SessionWorker
                if (GuardUtils.isDisabled(SessionWorker::class.java)) return
                // Failures from process are passed to the guard under SessionWorker instead of
                // leaving run.
                try {
                    worker.process()
                } catch (th: Throwable) {
                    GuardUtils.handleThrowable(th, SessionWorker::class.java)
                }
            }
            3 -> (target as ScreenController).runPending()
            else -> {
                val activity = target as NewsDetailActivity
                val likeShareView: View = (activity.binding as ActivityNewsDetailBinding).likeShareView
                // Only acts while the like/share bar is shown and a news item is loaded.
                if (likeShareView.visibility == View.VISIBLE) {
                    activity.currentNews?.let {
                        activity.newsPopup.show(it, activity.supportFragmentManager)
                    }
                }
            }
        }
    }
}
