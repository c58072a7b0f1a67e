/*
 * A broadcast receiver that reads one news item at a time aloud through the shared TextToSpeech
 * engine. All playback state lives in the companion, so every instance shares it. speech builds
 * contents from the detail page's paragraphs or the news text split by line, and fills lines with
 * their indices as utterance ids. It then either resumes a paused paragraph or starts with the
 * title. step moves through pushList, and notifyPushSpeechFragment posts the player notification,
 * whose buttons send PREFIX actions back as broadcasts.
 */
package app.tts.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.support.AppDispatchers
import app.support.NotificationSoundHelper
import app.support.TtsState
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import kotlinx.coroutines.launch

/**
 * Reads pushed news (or the news open in the detail page) aloud: the title with utterance id
 * "title", then each paragraph with its index in [lines] as id. It receives the play, previous,
 * next, stop and pause actions of its notification (id 10002).
 */
class PushSpeechManager : BroadcastReceiver() {

    /**
     * Each new instance replaces current, so the companion's stop notifies through the most
     * recently constructed receiver.
     */
    init {
        current = this
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Handled on the app-wide scope so that onReceive returns at once. Either argument may be
        // null as delivered.
        AppDispatchers.appScope.launch { processAction(intent, context) }
    }

    /** Drops a pending restart of the same tap, so each tap acts once. */
    fun onlyClickOne() {
        TtsState.status = 0
    }

    /** Reads [mCachePlayer] (or the pushed / detail news), resuming a paused paragraph. */
    fun speech(context: Context, fromNewsDetail: Boolean, isFloatView: Boolean) {
        // Source order: the detail page's news when asked for, else the cached player news, else
        // the last pushed news. With none of these, nothing happens.
        val news = (if (fromNewsDetail) currentNews else null) ?: mCachePlayer ?: pushNews ?: return
        floatMode = isFloatView
        // A different news clears the pause state, so an offset paused in the old item is not
        // applied to the new one.
        if (mCachePlayer?.newsId != news.newsId) resetPause()
        mCachePlayer = news
        mCurrentPlayback = news
        // pushList holds each news once, in the order it was first read, which is the order pre
        // and next walk.
        if (pushList.none { it.newsId == news.newsId }) pushList.add(news)
        contents.clear()
        val detailParagraphs = if (fromNewsDetail) paragraphs.mapNotNull {
            when (it) {
                is ParagraphModel.FirstParagraph -> it.paragraph
                is ParagraphModel.NewsParagraph -> it.paragraph
                is ParagraphModel.NewsLastParagraph -> it.paragraph
                else -> null
            }
        } else emptyList()
        // Without detail paragraphs, the text is split on newlines and blank pieces are dropped.
        // An empty result falls back to the title, so contents always has at least one entry.
        val text = detailParagraphs.ifEmpty { (news.content ?: "").split("\n") }
        contents.addAll(text.map { it.trim() }.filter { it.isNotEmpty() })
        if (contents.isEmpty()) contents.add(news.title ?: "")
        lines.clear()
        // lines holds 0 to n-1, so a paragraph's utterance id is its index as text; the third
        // paragraph speaks as "2".
        lines.addAll(contents.indices)
        // With no engine, contents and lines are still rebuilt, but nothing is spoken or posted.
        val tts = TtsState.textToSpeech ?: return
        // TEXT holds the paused utterance id. A non-number such as "title" or "" gives -1, which
        // means a fresh start from the title.
        val pausedIndex = if (isPaused) lines.indexOf(TEXT?.toIntOrNull() ?: -1) else -1
        if (pausedIndex >= 0) {
            // Resumes mid-paragraph at the highlight offset, clamped to the paragraph's length;
            // offset 40 in a 30-character paragraph speaks an empty rest. QUEUE_FLUSH drops what
            // was queued, and the paragraphs that follow are added behind it.
            val rest = contents[pausedIndex].substring(mHightlightStartOffset.coerceAtMost(contents[pausedIndex].length))
            tts.speak(rest, TextToSpeech.QUEUE_FLUSH, null, lines[pausedIndex].toString())
            for (i in pausedIndex + 1 until contents.size) {
                tts.speak(contents[i], TextToSpeech.QUEUE_ADD, null, lines[i].toString())
            }
        } else {
            resetPause()
            // A fresh start queues only the title, under the id "title"; no paragraphs are queued
            // here.
            tts.speak(news.title, TextToSpeech.QUEUE_FLUSH, null, "title")
        }
        isActive = true
        notifyPushSpeechFragment(context, true)
    }

    /** Starts reading [news] from its title. */
    fun listen(news: News) {
        pushNews = news
        mCachePlayer = news
        resetPause()
        // Reuses the current float mode and the application context, since listen receives no
        // context.
        speech(NewsApplication.INSTANCE.applicationContext, false, floatMode)
    }

    fun pre(context: Context) = step(context, -1)

    fun next(context: Context) = step(context, 1)

    private fun step(context: Context, by: Int) {
        // index is -1 when the cached news is not in pushList. next then starts at the first
        // entry, and pre finds nothing.
        val index = pushList.indexOfFirst { it.newsId == mCachePlayer?.newsId }
        val news = pushList.getOrNull(index + by)
        if (news == null) {
            // Running off either end stops speech and shows the notification in its paused state.
            TtsState.stop()
            notifyPushSpeechFragment(context, false)
        } else {
            listen(news)
        }
    }

    /** Posts (or updates) the player notification with a play or pause button. */
    fun notifyPushSpeechFragment(context: Context, playing: Boolean) {
        val news = mCachePlayer ?: return
        // The channel is created muted and at low importance, so reposting on every step makes no
        // sound.
        NotificationSoundHelper.createChannel(context, CHANNEL, context.getString(R.string.App_ListenNews_Title),
            NotificationManager.IMPORTANCE_LOW, true)
        // Each key's hashCode is used as the request code so that the PendingIntents stay
        // distinct. setPackage keeps the broadcast inside the app.
        fun action(key: String) = PendingIntent.getBroadcast(context, key.hashCode(),
            Intent(PREFIX + key).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_notice)
            .setContentTitle(news.title)
            .setOnlyAlertOnce(true)
            .setOngoing(playing)
            .setDeleteIntent(action("STOP"))
            .addAction(0, "", action("PRE"))
            .addAction(if (playing) R.drawable.icon_suspend else R.drawable.icon_play, "", action("PLAY"))
            .addAction(0, "", action("NEXT"))
            .build()
        // The fixed id 10002 makes each post replace the previous player notification instead of
        // adding another.
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            e.toString()
        }
    }

    companion object {
        private const val PREFIX = "com.localnews.android.telrenia.kr_INTENT_KEY_"
        private const val CHANNEL = "listen_news"
        private const val NOTIFICATION_ID = 10002
        private var current: PushSpeechManager? = null
        private var floatMode = false

        /** The utterance id of the paused paragraph, "" when nothing is paused. */
        var TEXT: String? = ""
        val contents: MutableList<String> = ArrayList()
        val lines: MutableList<Int> = ArrayList()
        var mCachePlayer: News? = null
        var mCurrentPlayback: News? = null
        var mCurrentUUID: String = ""
        var mHasFinishTitle = false
        var mHightlightStart = 0
        var mHightlightStartOffset = 0
        var isPaused = false
        var isStopTts = false
        /**
         * The setter gets its own JVM name because the setActive function below already takes
         * setActive(boolean).
         */
        @set:JvmName("setActiveValue")
        var isActive = false

        /** The news open in the detail page and its paragraphs. */
        var currentNews: News? = null
        val paragraphs: MutableList<ParagraphModel> = ArrayList()

        /** The news read so far from pushes, in order; previous and next move through it. */
        val pushList: MutableList<News> = ArrayList()
        var pushNews: News? = null

        fun createBroadcastIntent(): Intent =
            Intent(PREFIX + "PLAY").setPackage(NewsApplication.INSTANCE.packageName)

        fun isFloatMode() = floatMode

        /**
         * True only while active is set and the engine is speaking; a paused or finished engine
         * reads as not running.
         */
        fun isRunning() = isActive && TtsState.isPlaying()

        fun setActive(active: Boolean) {
            isActive = active
        }

        fun start(fromNewsDetail: Boolean) {
            // Goes through the same PLAY broadcast as the notification button, with fromNewsDetail
            // added as an extra.
            NewsApplication.INSTANCE.sendBroadcast(createBroadcastIntent().putExtra("fromNewsDetail", fromNewsDetail))
        }

        fun stop() {
            TtsState.stop()
            // Uses the latest constructed instance. Before any instance exists, only the engine is
            // stopped.
            current?.notifyPushSpeechFragment(NewsApplication.INSTANCE.applicationContext, false)
        }

        /**
         * Clears every field that the resume branch of speech reads, so the next speech starts
         * from the title.
         */
        private fun resetPause() {
            TEXT = ""
            isPaused = false
            mHasFinishTitle = false
            mHightlightStart = 0
            mHightlightStartOffset = 0
        }
    }
}
