/*
 * Shows a full-screen morning-paper or top-news push screen with up to three news items, each
 * opening in MainActivity when tapped. handleIntent fills the fields from the key-value store and
 * MMKV: the saved news ids, the FCM flag and JSON, and the paper config. It also takes the paper
 * type and push id from the intent. init relies on those fields. It sizes the screen, builds the
 * item list on an IO coroutine (from the FCM JSON or from the local repository), then binds it on
 * the main thread. closeNotification cancels notification 10007 and finishes, and openNews and the
 * close paths end through it.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.facebook.internal.GsonProvider
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushNews
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.MainActivity
import com.localnews.android.telrenia.kr.R
import com.tencent.mmkv.MMKV
import app.city.CityLocator
import com.bumptech.glide.Glide
import app.support.Analytics
import app.support.CoroutineErrorHandler
import app.support.KeyValueStore
import support.canLoadImages
import app.support.setOnSafeClickListener
import localnews.api.UserSingleton
import localnews.api.UserCenter
import crash.Logger
import notification.PushNotificationBuilder
import template.HtmlTemplate
import repository.newsdb.NewsRepository
import request.RetryPolicy
import com.telrenia.android.localnews.network.req.FullNewsReq
import push.BasePushActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MorningNightPaperActivity : BasePushActivity() {

    /**
     * Items actually shown. They are filled on the IO coroutine in init, then read by bindNews and
     * fetchNewsItems.
     */
    var newsItems: ArrayList<News> = ArrayList()
    /**
     * Starts true and is replaced by the intent extra. It picks the title, the analytics names and
     * the values openNews passes on.
     */
    var isMorningPaper = true
    var acLogTag = "DAILY_AC_LOG"
    var pushId: String = ""
    val newsRepository = NewsRepository.instance
    /**
     * Ids read back from the store. It stays null until handleIntent runs, and init treats an
     * empty list the same as null.
     */
    var newsList: ArrayList<Long>? = null
    /**
     * When true, init builds items from newsJson instead of looking the ids up in the repository.
     */
    var fromFcm: Boolean = false
    var newsJson: String = ""
    /**
     * Null when the config key is missing or unparsable. Then a tap on the root does nothing, and
     * onBackPressed never closes because null is not equal to 0.
     */
    var pushConfig: PushConfig? = null
    private var bodyView: ConstraintLayout? = null

    /**
     * The whole body is skipped for a null intent. Only the paper type and the push id come from
     * the intent; the rest is read from the key-value store.
     */
    override fun handleIntent(intent: Intent?) {
        if (intent != null) {
            newsJson = KeyValueStore.getString("morning_night_news_json")
            fromFcm = KeyValueStore.getBoolean("morning_night_news_from_fcm")
            // The news ids are stored one per key, with their count under the index key
            val ids = ArrayList<Long>()
            // Declared outside the try so the catch can log the raw entry that failed to parse.
            var tempValue = ""
            try {
                val count = KeyValueStore.getInt("morning_night_news_array_index")
                for (i in 0 until count) {
                    tempValue = KeyValueStore.getString("morning_night_news$i")
                    if (!TextUtils.isEmpty(tempValue)) {
                        val gson = GsonProvider.getGson()
                        // Each entry is a JSON number string, so "12345" becomes 12345L. If count
                        // is 3 and the entry at index 2 fails, ids keeps the first two values, and
                        // that partial list still becomes newsList.
                        ids.add(gson.fromJson(tempValue, object : TypeToken<Long>() {}.type))
                    }
                }
            } catch (t: Throwable) {
                // Nested so a failure while logging or cleaning up cannot escape handleIntent.
                try {
                    val reporter = Logger.getInstance()
                    val user: User? = UserCenter.getUser()
                    reporter.setCustomKey("User", user?.toString() ?: "")
                    Logger.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArray key morning_night_news, tempValue $tempValue, class ${Long::class}"
                    )
                    Logger.getInstance().recordException(t)
                    // Drop the stored entries that could not be read
                    val mmkv = MMKV.defaultMMKV()
                    // Read again because the count from the try block is out of scope here.
                    val count = KeyValueStore.getInt("morning_night_news_array_index")
                    for (i in 0 until count) {
                        mmkv?.removeValueForKey("morning_night_news$i")
                    }
                    mmkv?.removeValueForKey("morning_night_news_array_index")
                } catch (e: Exception) {
                    e.toString()
                }
            }
            newsList = ids
            // The current value, true, is the default when the extra is absent.
            isMorningPaper = intent.getBooleanExtra("isMorningPaper", isMorningPaper)
            pushConfig = try {
                val json = try {
                    // A missing key yields "". Gson returns null for empty input, and any parse
                    // exception also ends in null.
                    MMKV.defaultMMKV()?.decodeString("key_daily_paper_config") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                GsonProvider.getGson().fromJson(json, PushConfig::class.java)
            } catch (ignored: Exception) {
                ignored.toString()
                null
            }
            // Cleared so that a repeated handleIntent does not append to items from an earlier
            // call.
            newsItems.clear()
            pushId = intent.getStringExtra("intent_key_push_id") ?: ""
            // The _Local suffix depends on NewsApplication.isUserTypeOne; openNews builds its from value
            // by the same rule, so keep the two in step.
            sourceTag = if (NewsApplication.isUserTypeOne) {
                if (isMorningPaper) "MorningPaper_Local" else "Topnews_Local"
            } else {
                if (isMorningPaper) "MorningPaper" else "Topnews"
            }

            // closeNotification only finishes the activity, so the show event and the prefetch below
            // still run when there are no ids.
            if (newsList.isNullOrEmpty()) {
                closeNotification()
            }
            if (isMorningPaper) {
                Analytics.reportSum("Sum_MorningPaper_ActivityShow")
            } else {
                Analytics.reportSum("Sum_TopNews_ActivityShow")
            }
            lifecycleScope.launch(Dispatchers.IO) {
                HtmlTemplate.load()
            }
        }
    }

    /**
     * Sets the shown flag before anything can close, so the flag is set even on the early-return
     * path.
     */
    override fun init(onFinished: () -> Unit) {
        LocalNewsApp.isFullScreenPushShown = true
        val notificationRoot: FrameLayout = findViewById(R.id.notification_root)
        // Forces the root to the full screen size taken from the base class.
        notificationRoot.layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)

        // Checked again because the close in handleIntent does not stop the activity from
        // reaching this point.
        if (newsList.isNullOrEmpty()) {
            closeNotification()
            return
        }

        pushConfig?.run {
            // Only a value of 1 makes a tap outside the card close the screen.
            if (closePopWindow == 1) {
                notificationRoot.setOnClickListener { closeNotification() }
            }
        }

        bodyView = findViewById<ConstraintLayout>(R.id.cl_body)

        if (bodyView != null) {
            try {
                val title = if (isMorningPaper) {
                    getString(R.string.App_Morning_Paper)
                } else {
                    getString(R.string.App_Top_News)
                }

                findViewById<TextView>(R.id.tv_daily_title)?.text = title
                findViewById<TextView>(R.id.tv_city)?.text = CityLocator.cityName()
                findViewById<LinearLayout>(R.id.btn_close)?.setOnSafeClickListener {
                    Analytics.reportEvent("FullScreen_AC_Close_Click", "location", "Close", "From", sourceTag)
                    closeNotification()
                }

                // launch returns at once, so the surrounding try only covers the synchronous view
                // setup. Exceptions inside the coroutine go to CoroutineErrorHandler.
                lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
                    val showImage = canLoadImages(applicationContext)
                    if (fromFcm) {
                        // Bad or empty JSON gives null, so nothing is added and the empty check
                        // below closes the screen.
                        val pushNews = kotlin.runCatching {
                            if (!TextUtils.isEmpty(newsJson)) {
                                val gson = GsonProvider.getGson()
                                gson.fromJson<List<PushNews>>(newsJson, object : TypeToken<List<PushNews>>() {}.type)
                            } else {
                                null
                            }
                        }.getOrNull()
                        pushNews?.forEach {
                            val news = News().apply {
                                newsId = it.newsId.toLong()
                                pushNewsType = it.newsType
                                pushGroup = it.group
                                resId = it.resId
                                this.title = it.title
                                imgUrl = it.imgUrl
                                // bindNews loads thumbnailUrl, so the push image is copied into
                                // it.
                                thumbnailUrl = it.imgUrl
                            }
                            newsItems.add(news)
                        }
                    } else {
                        // Ids not found in the repository are skipped, so fewer items than ids may
                        // be shown.
                        newsList?.forEach {
                            newsRepository.getNewsById(it)?.let { news ->
                                newsItems.add(news)
                            }
                        }
                    }

                    if (newsItems.isEmpty()) {
                        closeNotification()
                        return@launch
                    }

                    // Views may only be touched on the main thread.
                    withContext(Dispatchers.Main + CoroutineErrorHandler) {
                        bindNews(this@MorningNightPaperActivity, newsItems, showImage)
                    }

                    // Runs after binding, back on the IO dispatcher, so lookups do not delay the
                    // first draw.
                    fetchNewsItems(this@MorningNightPaperActivity)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                t.toString()
                closeNotification()
            }
        }
        // Skipped when init returned early after closing for missing ids.
        onFinished()
    }

    /**
     * Fills up to three rows. Row 1 is always used, and rows 2 and 3 are shown or hidden together
     * with their divider lines. With two items, row 2 is shown while line2 and ll_top3 are hidden.
     */
    private fun bindNews(activity: MorningNightPaperActivity, currentNewsList: List<News>, showImage: Boolean) {
        if (currentNewsList.size > 0) {
            val news1 = currentNewsList[0]
            if (showImage) {
                if (news1.hasCover()) {
                    Glide.with(activity).load(news1.thumbnailUrl)
                        .placeholder(R.drawable.small_news_loading)
                        .error(R.drawable.ic_hot_push)
                        .into(activity.findViewById<ImageView>(R.id.iv_news_1))
                } else {
                    activity.findViewById<ImageView>(R.id.iv_news_1)?.setImageResource(R.drawable.ic_hot_push)
                }
            }
            activity.findViewById<TextView>(R.id.tv_title1)?.text = news1.title

            activity.findViewById<ConstraintLayout>(R.id.ll_top1)?.setOnSafeClickListener {
                // A row tap opens the news without the comment panel. The read button below opens
                // the same first item with it.
                activity.openNews(news1, false)
            }
            activity.findViewById<LinearLayout>(R.id.btn_read)?.setOnSafeClickListener {
                Analytics.reportEvent("FullScreen_AC_ReadNews_Click", "From", activity.sourceTag)
                activity.openNews(news1, true)
            }

            if (currentNewsList.size > 1) {
                val news2 = currentNewsList[1]
                activity.findViewById<ConstraintLayout>(R.id.ll_top2)?.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        activity.openNews(news2, false)
                    }
                }

                if (showImage) {
                    if (news2.hasCover()) {
                        Glide.with(activity).load(news2.thumbnailUrl)
                            .placeholder(R.drawable.small_news_loading)
                            .error(R.drawable.ic_hot_push)
                            .into(activity.findViewById<ImageView>(R.id.iv_news_2))
                    } else {
                        activity.findViewById<ImageView>(R.id.iv_news_2)?.setImageResource(R.drawable.ic_hot_push)
                    }
                } else {
                    // With images off, the titles of rows 2 and 3 may use two lines.
                    activity.findViewById<TextView>(R.id.tv_title2)?.maxLines = 2
                }
                activity.findViewById<TextView>(R.id.tv_title2)?.text = news2.title
            } else {
                activity.findViewById<View>(R.id.line1)?.visibility = View.GONE
                activity.findViewById<ConstraintLayout>(R.id.ll_top2)?.visibility = View.GONE
            }

            if (currentNewsList.size > 2) {
                val news3 = currentNewsList[2]
                activity.findViewById<ConstraintLayout>(R.id.ll_top3)?.apply {
                    setOnClickListener {
                        activity.openNews(news3, false)
                    }
                }

                if (showImage) {
                    if (news3.hasCover()) {
                        Glide.with(activity).load(news3.thumbnailUrl)
                            .placeholder(R.drawable.small_news_loading)
                            .error(R.drawable.ic_hot_push)
                            .into(activity.findViewById<ImageView>(R.id.iv_news_3))
                    } else {
                        activity.findViewById<ImageView>(R.id.iv_news_3)?.setImageResource(R.drawable.ic_hot_push)
                    }
                } else {
                    activity.findViewById<TextView>(R.id.tv_title3)?.maxLines = 2
                }
                activity.findViewById<TextView>(R.id.tv_title3)?.text = news3.title
            } else {
                activity.findViewById<View>(R.id.line2)?.visibility = View.GONE
                activity.findViewById<ConstraintLayout>(R.id.ll_top3)?.visibility = View.GONE
            }
        } else {
            // Finishes directly instead of going through closeNotification.
            activity.finish()
        }
    }

    /**
     * Reports the click, clears the notification and builds the MainActivity intent. All values
     * depend on the paper type, and the panel value also depends on needOpenComments.
     */
    fun openNews(news: News, needOpenComments: Boolean) {
        if (isMorningPaper) {
            Analytics.reportSum("Sum_MorningPaper_ActivityClick")
        } else {
            Analytics.reportSum("Sum_TopNews_ActivityClick")
        }
        // 10007 is the same id that closeNotification cancels and that is passed to MainActivity.
        PushNotificationBuilder.cancel(10007)
        prepareNavigation()

        val from = if (isMorningPaper) {
            if (NewsApplication.isUserTypeOne) "MorningPaper_Local" else "MorningPaper"
        } else {
            if (NewsApplication.isUserTypeOne) "Topnews_Local" else "Topnews"
        }
        // These values are passed unchanged to MainActivity.getIntent, chosen only by paper type
        // and the comments flag.
        val isFeaturedNews = if (isMorningPaper) 21 else 7
        val showCommentAction = if (isMorningPaper) "5" else "6"
        val needOpenCommentPanel = if (needOpenComments) 8 else 0

        val intent = MainActivity.getIntent(
            10007, pushId, isFeaturedNews, news, showCommentAction, from, needOpenCommentPanel, true
        )
        startActivity(intent)
        // Closes after starting MainActivity so the push screen does not stay behind it.
        closeNotification()
    }

    companion object {
        // Requests the shown news that are not in the local database yet
        private suspend fun fetchNewsItems(activity: MorningNightPaperActivity) {
            activity.newsItems.forEach {
                val newsId = it.newsId
                // Each shown item is checked against the local database in turn, on the caller's
                // dispatcher, which is IO when called from init.
                var news: News? = activity.newsRepository.getNewsById(newsId)
                if (news == null) {
                    val client = UserSingleton
                    client.collectFlow(
                        client.requestFlow { getNewsInfo(FullNewsReq(newsId)) },
                        RetryPolicy(true) { false },
                        {}
                    ) { result ->
                        news = result.news
                    }
                }
            }
        }
    }

    /**
     * The back key only closes the screen when maskReturnKey is 0. super is not called, so any
     * other value, or a missing config, leaves the screen open.
     */
    override fun onBackPressed() {
        if (pushConfig?.maskReturnKey == 0) {
            closeNotification()
            Analytics.reportEvent("FullScreen_AC_Close_Click", "location", "Back", "From", sourceTag)
        }
    }

    /**
     * Cancels before finishing so the notification is gone whichever path closed the screen.
     */
    override fun closeNotification() {
        PushNotificationBuilder.cancel(10007)
        finish()
    }

    /**
     * The layout must supply every view id looked up in init and bindNews. The lookups there use
     * safe calls, except the root and the image targets passed to Glide.
     */
    override fun getLayoutId(): Int = R.layout.activity_daily_layout
}
