/*
 * Adapts two stored values to several callback interfaces, so one object can act as a session
 * trigger, a dispatch callback or a listener event. Each override casts first and second to the
 * types it needs, so an instance only works through the interface its values were built for, and a
 * mismatched value makes the cast fail. Only invoke reads kind.
 */
package com.applovin.exoplayer2.a

import com.applovin.exoplayer2.h.m_2
import com.facebook.internal.u_2
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.util.ListenerSet
import dispatch.DispatchEvent
import dispatch.Dispatcher
import guard.GuardUtils
import sdk.SettingsManager
import session.SessionChecker
import session.SessionTrigger

// Kind 0 forwards invoke() to a_2.h0, any other kind to AnalyticsCollector.k0.
class a0_2(val first: Any?, val second: Any?, val kind: Int) :
    com.applovin.exoplayer2.l.p_2.a_2<Any?>, SessionTrigger.Listener, ListenerSet.Event<Any?>, Dispatcher.Callback {

    // Checks the session only when both the app settings and the setup setting allow it.
    override fun activateApp() {
        val appSettings = first as u_2?
        if (GuardUtils.isDisabled(SessionChecker::class.java)) return
        try {
            val appId = second as String
            // A null settings object counts as events disabled, so the session check is skipped.
            val eventsEnabled = appSettings != null && appSettings.h
            var setupEnabled = false
            // If the guard has disabled SettingsManager, or its setup throws, setupEnabled stays
            // false and no check runs; that failure is reported under SettingsManager, not
            // SessionChecker.
            if (!GuardUtils.isDisabled(SettingsManager::class.java)) {
                try {
                    SettingsManager.ensureInitialized()
                    setupEnabled = SettingsManager.setupSetting.isEnabled()
                } catch (th: Throwable) {
                    GuardUtils.handleThrowable(th, SettingsManager::class.java)
                }
            }
            if (eventsEnabled && setupEnabled) {
                SessionChecker.check(appId)
            }
        } catch (th: Throwable) {
            // Any other failure, including a second value that is not a String, is passed to the
            // guard under SessionChecker.
            GuardUtils.handleThrowable(th, SessionChecker::class.java)
        }
    }

    // Passes the event to both wrapped callbacks in order.
    override fun onDispatch(event: DispatchEvent) {
        // Both casts run before either callback, so a wrong type dispatches nothing; if the first
        // callback throws, the second one is not called.
        val firstCallback = first as Dispatcher.Callback
        val secondCallback = second as Dispatcher.Callback
        firstCallback.onDispatch(event)
        secondCallback.onDispatch(event)
    }

    override fun invoke(listener: Any) {
        when (kind) {
            0 -> a_2.h0(first as b_2.a_2?, second as m_2?, listener as b_2?)
            else -> AnalyticsCollector.k0(
                first as AnalyticsListener.EventTime?,
                second as AudioAttributes?,
                listener as AnalyticsListener?,
            )
        }
    }
}
