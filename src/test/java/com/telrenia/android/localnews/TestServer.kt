package com.telrenia.android.localnews

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.support.BlockHelper
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.ui.MainActivity
import evranix.EventBusCore
import evranix.EventBusProvider
import localnews.api.UserCenter
import localnews.api.UserSingleton
import newsserver.NewsServer
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/** The news server replacement for tests, started once per test JVM on a free port of localhost. */
object TestServer {
    val server: NewsServer by lazy {
        NewsServer.start(0).also { System.setProperty("localnews.baseUrl", it.baseUrl()) }
    }

    /**
     * Starts the server (if not yet) so that the app's requests reach it; call in @BeforeClass.
     * What the app keeps statically from an earlier test class of this JVM is cleared, so each
     * class starts as a fresh install: the database rows, the cached user, the foreground flag, the block lists, the popup flags, the API client and the
     * event bus (whose observers are the never-destroyed screens of earlier tests).
     */
    fun start(): NewsServer {
        (NewsDb::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) as NewsDb?)
            ?.let { db -> thread { db.clearAllTables() }.join() }
        UserCenter.currentUser = null
        UserCenter.userPower = null
        UserCenter.visibleConfig = null
        BlockHelper.clearBlockLists()
        MainActivity.forYouPopupShown = false
        MainActivity.hotWordRequested = false
        LocalNewsApp.isForeground = false
        UserSingleton.apiService = null
        EventBusProvider.Holder::class.java.getDeclaredField("value\$delegate")
            .apply { isAccessible = true }.set(EventBusProvider.instance, lazy { EventBusCore() })
        return server
    }

    /** Lets the app's background work and main-looper tasks run for about [millis] ms. */
    fun idle(millis: Long = 3000) {
        repeat((millis / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The texts of the shown text views in [v]'s tree. */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

/** A test of the app against the server replacement: run by Robolectric, with [TestServer.start] before its class. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }
}
