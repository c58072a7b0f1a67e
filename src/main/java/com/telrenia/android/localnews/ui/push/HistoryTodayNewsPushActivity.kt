/*
 * Shows a full-screen card for one "history today" news item, which arrives either through an FCM
 * push or from a locally stored id, and lets the user open or dismiss it. init picks the source
 * from an intent extra and reads the stored JSON, local id and push config from KeyValueStore.
 * Then, in a coroutine, it loads the news (by parsing the JSON or by a repository lookup on IO),
 * fills the views, wires the clicks and calls onFinished. openNews and closeNotification both end
 * by cancelling notification 10008 and finishing the activity, and the from tag set in init labels
 * the close, read and back analytics events.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.facebook.internal.GsonProvider
import com.google.gson.Gson
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.MainActivity
import app.support.Analytics
import app.support.DateFormatter
import app.support.KeyValueStore
import app.support.setOnSafeClickListener
import repository.newsdb.NewsRepository
import app.databinding.ActivityHistoryTodayPushBinding
import app.image.transform.RoundedCornerTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.PushNotificationBuilder
import push.BasePushActivity
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.gson.reflect.TypeToken

/**
 * Supplies its view through getViewBinding and its setup through init, which the base class calls.
 */
class HistoryTodayNewsPushActivity: BasePushActivity() {

    private var pushConfig: PushConfig? = null
    private var fromFcm = false

    /**
     * Binds the layout by hand. Each required child is looked up in a fixed order, and missingId
     * moves on before each lookup, so the exception names the first view not found. For example,
     * if btn_read is absent, the message names btn_read. The root is cast to LinearLayout and
     * passed twice: as the root and again as the sixth argument.
     */
    private val binding: ActivityHistoryTodayPushBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_history_today_push, null, false)
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_close)
        if (btnClose != null) {
            missingId = R.id.btn_read
            val btnRead = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_read)
            if (btnRead != null) {
                missingId = R.id.cv_history_today
                val cvHistoryToday = ViewBindings.findChildViewById<CardView>(view, R.id.cv_history_today)
                if (cvHistoryToday != null) {
                    missingId = R.id.iv_cover
                    val ivCover = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_cover)
                    if (ivCover != null) {
                        val rootLayout = view as LinearLayout
                        missingId = R.id.tv_news_content
                        val tvNewsContent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_news_content)
                        if (tvNewsContent != null) {
                            missingId = R.id.tv_news_title
                            val tvNewsTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_news_title)
                            if (tvNewsTitle != null) {
                                missingId = R.id.tv_time
                                val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_time)
                                if (tvTime != null) {
                                    return@lazy ActivityHistoryTodayPushBinding(rootLayout, btnClose, btnRead, cvHistoryToday, ivCover,
                                        rootLayout, tvNewsContent, tvNewsTitle, tvTime)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private val repository by lazy {
        NewsRepository.instance
    }


    /**
     * A value of 0 means no local news id was stored, and init then dismisses the activity on the
     * local path.
     */
    private var localNewsId: Long = 0

    private var news: News? = null

    /**
     * Raw News JSON read in init, which parseNewsFromJson turns into news on the FCM path.
     */
    private var historyJson: String = ""

    /** Marks the shown news read, off the main thread. */
    private fun markRead() {
        // Returns early when no news was loaded, for example after a failed parse or a missing
        // repository row.
        val shown = news ?: return
        lifecycleScope.launch(Dispatchers.IO) { repository.markRead(shown.newsId) }
    }

    override fun getLayoutId(): Int {
        return 0
    }


    override fun getViewBinding(): ViewBinding {
        return binding
    }

    override fun init(onFinished: () -> Unit) {
        LocalNewsApp.isForeground = true
        val keyValueStore = KeyValueStore
        historyJson = keyValueStore.getString("history_today_news_json")
        fromFcm = intent.getBooleanExtra("KEY_PUSH_FROM_FCM", false)
        intent.getStringExtra("intent_key_push_id")
        localNewsId = keyValueStore.getLongOrDefault("key_push_history_today_news_local_id",0)
        // An FCM push needs parseable JSON and a local push needs a nonzero id; otherwise
        // closeNotification finishes the activity, though init still runs on through the setup
        // below.
        if (fromFcm){
            news = parseNewsFromJson()
            if (news == null){
                closeNotification()
            }
        }else {
            if (localNewsId == 0L) {
                closeNotification()
            }
        }
        from = if (fromFcm) {
            "HistoryTodayNews"
        }else{
            "HistoryTodayNews_Local"
        }
        Analytics.logEvent("Sum_HistoryinToday_ActivityShow")
        // A missing or malformed config is swallowed and leaves pushConfig null. That disables the
        // tap-to-close on the root, makes back do nothing and sends openNews to
        // createHistoryTodayIntent.
        try {
            val value = keyValueStore.getString("key_daily_paper_config")
            pushConfig = GsonProvider.getGson().fromJson(value, PushConfig::class.java)
        }catch (e : Exception){
            e.toString()
        }
        lifecycleScope.launch {
            "news push config: $pushConfig".toString()
            binding.apply {
                pushConfig?.let {
                    // Only closePopWindow == 1 lets a tap on notificationRoot dismiss the push.
                    if (it.closePopWindow == 1){
                        notificationRoot.setOnSafeClickListener {
                            closeNotification()
                        }
                    }
                }
                root.layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)
                // The news is loaded again off the main thread: the FCM path reparses the JSON,
                // and the local path queries the repository by localNewsId. A null result leaves
                // the text and image unfilled, but the buttons below are still wired.
                withContext(Dispatchers.IO) {
                    news = if (fromFcm){
                        parseNewsFromJson()
                    }else{
                        repository.getNewsById(localNewsId)
                    }
                    news
                }?.let {
                    tvTime.text = DateFormatter.formatMonthDay(applicationContext,it.dayTime)
                    tvNewsTitle.text = it.showTitle
                    tvNewsContent.text = it.content
                    Glide.with(ivCover).load(it.cover)
                        .transform(RoundedCornerTransform(ivCover.context, radius = 30))
                        .into(ivCover)
                }
                btnClose.setOnSafeClickListener {
                    Analytics.logEventWithParam("FullScreen_AC_Close_Click","From",from)
                    closeNotification()
                }
                cvHistoryToday.setOnSafeClickListener {
                    Analytics.logEvent("Sum_HistoryinToday_ActivityClick")
                    openNews(this@HistoryTodayNewsPushActivity)
                }
                btnRead.setOnSafeClickListener {
                    Analytics.logEventWithParam("Sum_HistoryinToday_ActivityClick","From",from)
                    Analytics.logEventWithParam("FullScreen_AC_ReadNews_Click","From",from)
                    openNews(this@HistoryTodayNewsPushActivity)
                }
                // Called only inside the coroutine, after the views are filled and every listener
                // is set.
                onFinished()
            }
        }
    }

    /**
     * Returns null instead of throwing, both for empty JSON and for any parse error.
     */
    private fun parseNewsFromJson(): News? {
        return try {
            if (TextUtils.isEmpty(historyJson)){
                null
            }else{
                val gson: Gson = GsonProvider.getGson()
                gson.fromJson<News>(historyJson,object : TypeToken<News>(){}.type)
            }
        }catch (th : Throwable){
            null
        }
    }

    override fun handleIntent(intent: Intent?) {
    }

    /**
     * Back closes the push only when a config is loaded and its maskReturnKey is 0. super is never
     * called, so with no config or any other value the key press is ignored.
     */
    override fun onBackPressed() {
        pushConfig?.let {
           if (it.maskReturnKey == 0){
                closeNotification()
               Analytics.logEventWithParams("FullScreen_AC_Close_Click","location", "Back","From", from)
            }
        }
    }

    /**
     * Cancels the same id 10008 that openNews passes to buildNewsIntent.
     */
    override fun closeNotification() {
        PushNotificationBuilder.cancel(10008)
        finish()
    }

    companion object {
        /**
         * Marks the news read, then, if news exists, starts MainActivity. It uses the plain
         * history-today intent when isUserTypeTwo is set or no config was loaded, and otherwise
         * uses buildNewsIntent with the config's pushType and the same source tag as from. The
         * activity is closed in every case, even when nothing was started.
         */
        @JvmStatic
        private fun openNews(activity: HistoryTodayNewsPushActivity) {
            activity.markRead()
            "${NewsApplication.isUserTypeTwo} ${activity.news}".toString()
            val news = activity.news
            if (news != null ) {
                val config = activity.pushConfig
                val intent = (if (NewsApplication.isUserTypeTwo || config == null) MainActivity.createHistoryTodayIntent(news)
                else MainActivity.buildNewsIntent(
                    10008, news.pushId, 24, news,
                    config.pushType, if (activity.fromFcm) "HistoryTodayNews" else "HistoryTodayNews_Local"))

                "go : $intent".toString()
                activity.startActivity(intent)

            }
            activity.closeNotification()
        }
    }
}
