/*
 * Shows the election screen. It logs an analytics event naming the entry source, and when the user
 * goes back it tries to show an interstitial ad before finishing. `Launcher` builds the start
 * intent with a source code and a tab extra, logs a click event for some sources, then starts the
 * activity. `init` reads the source code back into the shared `lastFrom`. The back callback checks
 * three conditions in order, and each one can finish the screen without an ad.
 */
package com.telrenia.android.localnews.ui.election

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import ad.AdHelper
import ad.BackAdListener
import app.analytics.BaseBindingActivity
import com.telrenia.android.localnews.ui.splash.BaseSplashActivity
import databinding.ElectionBinding
import listener.AdFinishCallback
import app.support.Analytics

class ElectionActivity : BaseBindingActivity<ElectionBinding>() {

    companion object {
        val launcher = Launcher()
        /**
         * Shared by all instances: it holds the source code of the most recently initialized
         * election screen, and stays 0 (the `Home` code) until the first `init`.
         */
        var lastFrom = 0
    }

    /**
     * Read lazily from the extra and defaults to tab 0 when the extra is absent.
     */
    val openTab by lazy { intent.getIntExtra("election_activity_open_tab", 0) }

    override fun init() {
        lastFrom = intent.getIntExtra("election_activity_from", 0)
        // Only five of the ten sources log `Sum_Election_Show`; the calendar, news-detail and
        // subscription sources log nothing here. Matching uses the int codes, so a `Fcm` launch
        // stores 2 and hits the `Fcm` branch.
        when (lastFrom) {
            Launcher.From.Home.value() -> {
                Analytics.logEventWithParam("Sum_Election_Show", "from", "Top_Right_Corner")
            }
            Launcher.From.Local.value() -> {
                Analytics.logEventWithParam("Sum_Election_Show", "from", "Local_Top")
            }
            Launcher.From.Fcm.value() -> {
                Analytics.logEventWithParam("Sum_Election_Show", "from", "Fcm")
            }
            Launcher.From.Foryou_Banner.value() -> {
                Analytics.logEventWithParam("Sum_Election_Show", "from", "Foryou_Banner")
            }
            Launcher.From.Local_Banner.value() -> {
                Analytics.logEventWithParam("Sum_Election_Show", "from", "Local_Banner")
            }
        }
    }

    override fun createBinding(parentView: ViewGroup?): ElectionBinding {
        return ElectionBinding.inflate(layoutInflater, parentView, false)
    }

    override fun shouldShowToolbar() = false

    override fun setUpViews() {
        // On back, try to show an interstitial first; finish directly when that is not possible.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val act = this@ElectionActivity
                val callback = object : AdFinishCallback() {
                    override fun onFinish(adShowed: Boolean) {
                        act.finish()
                    }
                }
                // The splash flag is used up once: it is cleared and the screen finishes without
                // an ad, so the next back press can reach the ad checks.
                if (BaseSplashActivity.adShown) {
                    BaseSplashActivity.adShown = false
                    callback.onFinish(false)
                    return
                }
                // An interstitial is already on screen, so another one is not stacked on top of
                // it.
                if (AdHelper.isInsertShowing) {
                    callback.onFinish(false)
                    return
                }
                if (!AdHelper.checkInsertCooldown()) {
                    callback.onFinish(false)
                    return
                }
                // The flag is set before the show attempt, so a second back press in the meantime
                // takes the branch above; if the show call returns false, the screen finishes at
                // once.
                AdHelper.isInsertShowing = true
                if (!AdHelper.tryShowInsertAd(act, "Election_Back", BackAdListener(callback, act))) {
                    callback.onFinish(false)
                }
            }
        })
    }

    class Launcher {

        /**
         * `code` is the int written to the `election_activity_from` extra and compared in `init`.
         */
        enum class From(private val code: Int) {
            Home(0),
            Local(1),
            Fcm(2),
            Foryou_Calendar(3),
            Local_Calendar(4),
            NewsDetail(5),
            Subscription_Push(6),
            Subscription_Ac(7),
            Foryou_Banner(8),
            Local_Banner(9);

            fun value() = code
        }

        fun launch(activity: Activity?, from: From = From.Home, openTab: Int = 0) {
            // With a null activity an empty intent is built and `startActivity` is skipped, so
            // only the click event is logged.
            val intent = if (activity != null) Intent(activity, ElectionActivity::class.java) else Intent()
            intent.putExtra("election_activity_from", from.value())
            intent.putExtra("election_activity_open_tab", openTab)
            // Only `Home`, `Local` and `Fcm` log a click; the `else` branch does nothing.
            when (from) {
                From.Home -> Analytics.logEvent("Home_Election_Click")
                From.Local -> Analytics.logEvent("Local_Election_Click")
                From.Fcm -> Analytics.logEvent("Fcm_Election_Click")
                else -> null
            }
            activity?.startActivity(intent)
        }
    }

}
