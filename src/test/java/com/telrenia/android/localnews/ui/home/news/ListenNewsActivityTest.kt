package com.telrenia.android.localnews.ui.home.news

import android.Manifest
import android.app.Activity
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.ServerTest
import com.telrenia.android.localnews.TestServer
import com.telrenia.android.localnews.service.AudioService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Tests ListenNewsActivity, opened through start(caller, "Home"). The first test picks a day with
 * more than one news and clicks its play area. It checks that AudioService was started and that
 * its playList begins with the card's title. It then runs the service and completes text-to-speech
 * init by hand: the first lines of the spoken texts must match the playlist titles in order, with
 * no "<p>". The second test checks that tapping a day opens ListenNewsDetailActivity with that
 * day's first news at the top.
 */
class ListenNewsActivityTest : ServerTest() {
    @Test
    fun listeningToADayReadsItsNewsOneAfterTheOther() {
        val app = RuntimeEnvironment.getApplication()
        // Grants notification permission to the app before playback is started.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ListenNewsActivity.start(caller, "Home")
        val activity = Robolectric.buildActivity(ListenNewsActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        TestServer.idle(4000)
        val list = activity.findViewById<RecyclerView>(R.id.list_listen_news)
        assertTrue((list.adapter?.itemCount ?: 0) > 0)
        val root = activity.window.decorView
        // A layout pass is needed so the RecyclerView binds rows and
        // findViewHolderForAdapterPosition returns a holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // A day with more than one news, so that reading moves on to the next.
        val index = (list.adapter as ListenNewsActivity.ListenNewsAdapter).items
            .indexOfFirst { it.listenNewsInfos.first().list!!.size > 1 }
        // If no day has more than one news, index is -1, no holder is found, and !! fails.
        val card = list.findViewHolderForAdapterPosition(index)!!.itemView
        val title = card.findViewById<TextView>(R.id.tv_breaking_title).text.toString()
        card.findViewById<View>(R.id.rl_breaking_breakfast).performClick()
        TestServer.idle(3000)

        // The play click must have started AudioService.
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioService::class.java.name, started?.component?.className)
        val day = AudioService.playList.map { it.title }
        assertTrue(day.toString(), day.size > 1 && day[0] == title)
        // Creates the service from the started intent and delivers one start command, with flags 0
        // and startId 1.
        Robolectric.buildService(AudioService::class.java, started).create().startCommand(0, 1)
        // The test itself delivers SUCCESS to the TextToSpeech init listener.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        TestServer.idle(1000)
        val spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList
        // The first line of each spoken text is compared with the playlist titles, so both order
        // and count must match.
        assertEquals(day, spoken.map { it.lines().first() })
        assertTrue(spoken.toString(), spoken.none { it.contains("<p>") })
    }

    @Test
    fun aDayOpensItsPageWithTheDaysNews() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ListenNewsActivity.start(caller, "Home")
        val listen = Robolectric.buildActivity(ListenNewsActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
        TestServer.idle(4000)
        // Takes the holder at position 0 without an explicit layout pass.
        val card = listen.findViewById<RecyclerView>(R.id.list_listen_news).findViewHolderForAdapterPosition(0)!!.itemView
        val title = card.findViewById<TextView>(R.id.tv_breaking_title).text.toString()
        card.findViewById<View>(R.id.ll_breaking).performClick()
        val day = Robolectric.buildActivity(ListenNewsDetailActivity::class.java, shadowOf(listen).nextStartedActivity)
            .setup().get()
        TestServer.idle(3000)
        val row = day.findViewById<RecyclerView>(R.id.list_listen_news_detail).findViewHolderForAdapterPosition(0)!!.itemView
        // The detail's first row must carry the clicked day's title.
        assertEquals(title, row.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
