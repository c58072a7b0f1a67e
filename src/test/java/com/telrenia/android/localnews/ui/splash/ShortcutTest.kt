/*
 * Checks the app's dynamic shortcuts. Each of "shorts", "local" and "foryou" is passed to
 * SplashActivity, which must start MainActivity with an action ending in that id. MainActivity
 * built from that intent must then select the matching bottom-bar tab.
 */
package com.telrenia.android.localnews.ui.splash

import androidx.core.content.pm.ShortcutManagerCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ShortcutTest : ServerTest() {
    @Test
    fun eachShortcutOpensItsTab() {
        val app = RuntimeEnvironment.getApplication()
        // The idle lets the app register its shortcuts before they are read. getValue throws if an
        // id is missing.
        TestServer.idle(4000)
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app).associate { it.id to it.intent }
        for ((id, tab) in listOf("shorts" to R.id.navigation_video, "local" to R.id.navigation_local, "foryou" to R.id.navigation_news)) {
            Robolectric.buildActivity(SplashActivity::class.java, shortcuts.getValue(id)).setup()
            TestServer.idle(8000)
            // Drains every queued start until none are left, so no intent carries over into the
            // next round of the loop.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            val main = started.firstOrNull { it.component?.className == MainActivity::class.java.name }
            // substringAfterLast('.') keeps the part of the action after its last dot. For
            // example, an action ending in ".shorts" gives "shorts".
            assertEquals("$id: $started", id, main?.action?.substringAfterLast('.'))
            val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
            TestServer.idle(2000)
            assertEquals(id, tab, activity.findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId)
        }
    }
}
