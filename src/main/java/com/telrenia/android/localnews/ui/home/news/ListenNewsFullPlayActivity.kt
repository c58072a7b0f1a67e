/*
 * Opens a transparent host screen that loads one news item by id from the local news repository
 * and shows it in a ListenNewsDialog. The screen finishes when that dialog is dismissed or cannot
 * be shown. Callers enter through Launcher.start, which packs the id, a type of 0 and the source
 * key into the intent. init reads these back, logs a page-show event, then fetches the news off
 * the main thread. onResume and onPause switch the status bar between a translucent dark
 * fullscreen style and the app's normal colour.
 */
package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import databinding.ListenNewsFullPlayBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.Analytics
import news.ui.ListenNewsDialog
import java.util.Objects

class ListenNewsFullPlayActivity : BaseBindingActivity<ListenNewsFullPlayBinding>() {

    companion object Launcher {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android
         * requires a new task when starting an activity from such a context.
         */
        fun start(context: Context, newsId: Long) {
            val intent = Intent(context, ListenNewsFullPlayActivity::class.java)
                .putExtra("intent_news_id", newsId)
                .putExtra("intent_news_type", 0)
                .putExtra("intent_from_key", "Banner")
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    var newsId: Long = 0

    var news: News? = null

    var fromKey: String? = null

    var newsType: Int = 0

    private val newsRepo by lazy(NewsRepoFactory)

    override fun init() {
        window.setBackgroundDrawableResource(android.R.color.transparent)
        newsId = intent.getLongExtra("intent_news_id", 0)
        // A missing extra reads as 0, so an absent id closes the screen before any logging or
        // loading.
        if (newsId == 0L) {
            finish()
            return
        }
        fromKey = intent.getStringExtra("intent_from_key")
        newsType = intent.getIntExtra("intent_news_type", 0)
        Analytics.logEvent(
            "ListeningPage_Show",
            "From",
            fromKey
        )
        // The repository lookup runs on Dispatchers.IO, and the dialog is built back on the main
        // thread once the lookup returns; a null result shows nothing.
        lifecycleScope.launch {
            news = withContext(Dispatchers.IO) {
                newsRepo.getNewsById(newsId)
            }
            news?.let {
                try {
                    ListenNewsDialog().run {
                        news = it
                        mode = newsType
                        // Dismissing the dialog also closes this host activity, so the two screens
                        // close together.
                        onDismissCallback = { finish() }
                        show(
                            supportFragmentManager,
                            ListenNewsDialog::class.java.toString()
                        )
                    }
                } catch (e: Throwable) {
                    // Any exception while configuring or showing the dialog closes the host rather
                    // than leaving the transparent window up with nothing in it.
                    finish()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving restores the app's own status bar colour; the light status bar setting is reset
        // only outside dark mode.
        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.c1))
        if (!NewsApplication.helper.isDarkMode()) {
            setLightStatusBar(false)
        }
    }

    override fun onResume() {
        super.onResume()
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = 0
        // #CC000000 is black at about 80% opacity (0xCC is 204 of 255), drawn over content that is
        // laid out fullscreen behind the bar.
        window.statusBarColor = Color.parseColor("#CC000000")
        setLightStatusBar(true)
    }

    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun setUpViews() {
    }

    override fun createBinding(container: ViewGroup?): ListenNewsFullPlayBinding {
        val view = layoutInflater.inflate(R.layout.activity_listen_news_full_play, container, false)
        // Fails with a NullPointerException carrying the message rootView if inflation yields
        // null.
        Objects.requireNonNull(view, "rootView")
        // The cast assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        return ListenNewsFullPlayBinding(view as ConstraintLayout)
    }
}
