package com.telrenia.android.localnews

import android.os.Looper
import newsserver.NewsServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The news server replacement for tests, started once per test JVM on a free port of localhost. */
object TestServer {
    val server: NewsServer by lazy {
        NewsServer.start(0).also { System.setProperty("localnews.baseUrl", it.baseUrl()) }
    }

    /** Starts the server (if not yet) so that the app's requests reach it; call in @BeforeClass. */
    fun start() = server

    /** Lets the app's background work and main-looper tasks run for about [millis] ms. */
    fun idle(millis: Long = 3000) {
        repeat((millis / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
