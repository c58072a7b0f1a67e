/*
 * Builds the content and tap actions of the app's home-screen news and weather widgets, and
 * decides when they are rebuilt. The companion object holds shared helpers: intents that open
 * SplashActivity, cover and icon bitmaps loaded through Glide, a WidgetCache of top news ids
 * persisted as JSON in MMKV, and binders that fill RemoteViews slots with weather data. refresh
 * walks the providers in WIDGETS order, skips any built within 30 minutes unless forced, and
 * launches DeskWidgetService.update with a type number taken from that order. BigNewsLayoutBuilder
 * writes its own build time under the key refresh reads, loads up to four news with their covers
 * in parallel, and fills the large layout or a no-data view whose tap asks the service to rebuild
 * it.
 */
package deskwidget

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.internal.GsonProvider.getGson
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.deskwidget.DeskWidgetGuidActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import localnews.api.UserSingleton
import repository.newsdb.NewsRepository
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.city.CityLocator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.deskwidget.BigNewsDeskWidget
import com.telrenia.android.localnews.deskwidget.DeskWidgetService
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.support.NetworkUtils
import stringitems.WeatherRepository

class NewsDeskWidgetHelper {
    companion object {
        /**
         * Shared by every builder in the process and not persisted, so codes start again at 1
         * after a restart.
         */
        private var requestIndex = 0
        /**
         * Each news row needs its own request code: PendingIntents that match in request code and
         * Intent filter are one, and FLAG_UPDATE_CURRENT would overwrite the earlier row's news
         * ids.
         */
        fun nextRequestCode(): Int {
            requestIndex++
            return requestIndex
        }
        /**
         * BigNewsLayoutBuilder asks for 4; the result may be shorter or empty.
         */
        private suspend fun getNewsList(size: Int): List<News> {
            return loadNews(size)
        }

        /**
         * Only the first coverList URL is used; a null news or an empty or null coverList gives
         * null without calling Glide. submit().get() blocks until the full-size bitmap arrives, so
         * callers run it on Dispatchers.IO, and any exception from the load becomes null.
         */
        suspend fun loadCover(news: News?, context: Context): Bitmap? {
            return news?.coverList?.take(1)?.getOrNull(0)?.let {
                try {
                    Glide.with(context).asBitmap().load(it).submit().get()
                }
                catch (e : java.lang.Exception){
                    e.toString()
                    null
                }
            }
        }

        /**
         * Taps go through SplashActivity, which receives the source value 100017 and both news ids
         * as extras.
         */
        fun createNewsIntent(context: Context, newsAutoId: Long, newsId: Long): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                // Appending the current millis gives every intent a distinct action, so intents
                // built for different news never compare equal under Intent filter matching.
                action = (Intent.ACTION_VIEW + "." + System.currentTimeMillis().toString())
                putExtra("intent_param_from", 100017)
                putExtra("news_auto_id", newsAutoId)
                putExtra("news_id", newsId)
                addCategory(Intent.CATEGORY_LAUNCHER)
                // With CLEAR_TOP and SINGLE_TOP, a SplashActivity already in the task is brought
                // to the top and handed the intent instead of a second one being created.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
        /**
         * Process-wide flags, not persisted; they are false again after a restart.
         */
        var isShowingWidgetPop = false
        var dataReady = false
        var skipWidgetTip = false
        /**
         * The repository instance is fetched on first use of value, which happens in
         * loadTopListFromNet.
         */
        val newsRepository = lazy { NewsRepository.instance }

        /** The weather widget's tap: MainActivity opens the weather detail for from 100018. */
        fun createWeatherIntent(context: Context): Intent = createOpenIntent(context).putExtra("intent_param_from", 100018)

        /**
         * Same launch target and flags as createNewsIntent, without news extras;
         * createWeatherIntent adds its source value to this.
         */
        fun createOpenIntent(context: Context): Intent = Intent(context, SplashActivity::class.java).apply {
            action = Intent.ACTION_VIEW + "." + System.currentTimeMillis()
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        /** A drawable drawn into a bitmap of the given size, for RemoteViews and previews. */
        fun loadIconBitmap(context: Context, resId: Int, width: Int, height: Int): Bitmap =
            ContextCompat.getDrawable(context, resId)!!.toBitmap(width, height)

        /** The news' first cover, cropped to the size with rounded corners; null when it has none. */
        fun loadNewsCover(context: Context, news: News, width: Int, height: Int, radius: Float): Bitmap? {
            // Falls back from the first cover to firstImg, and returns null before touching Glide
            // when both are missing.
            val url = news.coverList.firstOrNull() ?: news.firstImg ?: return null
            return try {
                // CenterCrop runs before RoundedCorners so the corners are cut on the final width
                // by height image; the radius is truncated, so 8.7f gives 8 pixels.
                Glide.with(context).asBitmap().load(url).transform(CenterCrop(), RoundedCorners(radius.toInt()))
                    .submit(width, height).get()
            } catch (e: Exception) {
                e.toString()
                null
            }
        }

        /** The next count top news not shown in a widget yet. */
        suspend fun loadNews(count: Int): List<News> = showNewsListCoroutine(count)

        /**
         * Loaded once by getWidgetCache and then shared, so every caller edits the same instance
         * and the next save writes all of their changes.
         */
        private var widgetCache: WidgetCache? = null

        /**
         * Synchronized so two first calls cannot both decode and keep different instances. When
         * MMKV holds no string, Gson returns null, and unreadable JSON throws; both cases fall
         * back to an empty WidgetCache.
         */
        @Synchronized
        fun getWidgetCache(): WidgetCache = widgetCache ?: (try {
            getGson().fromJson(MMKV.defaultMMKV().decodeString(WidgetCache.KEY), WidgetCache::class.java)
        } catch (e: Exception) {
            null
        } ?: WidgetCache()).also { widgetCache = it }

        /** Fetches the widget top list, stores its news and keeps their ids for this day. */
        suspend fun loadTopListFromNet() {
            // Any failure of the request, or a response that is not a BaseResponse, becomes null
            // and ends the function with the cache untouched.
            val rsp = try {
                topListNetCoroutine(UserSingleton.api) as? com.telrenia.android.localnews.network.rsp.BaseResponse<*>
            } catch (e: Exception) {
                e.toString()
                null
            }
            // Returns when data is missing or of another type. An empty list passes through, adds
            // no ids, but still stamps cacheTime and saves.
            val list = (rsp?.data as? com.telrenia.android.localnews.network.rsp.TopNewsResp)?.list ?: return
            // News are stored before their ids enter the cache.
            list.forEach { newsRepository.value.saveNews(it) }
            val cache = getWidgetCache()
            synchronized(cache.lock) {
                // The set ignores ids already present and keeps earlier ones in place: {5, 7} plus
                // list 7, 9 becomes {5, 7, 9}, and cacheValue becomes "5,7,9".
                cache.topNewsIds.addAll(list.map { it.newsId })
                cache.cacheTime = System.currentTimeMillis()
                cache.cacheValue = cache.topNewsIds.joinToString(",")
            }
            // Called outside the block; save takes the same lock itself while it builds the JSON.
            cache.save()
        }

        /**
         * True when at least one of the six providers in WIDGETS has a placed instance.
         */
        fun isWidgetAdded(): Boolean {
            val context = com.telrenia.android.localnews.NewsApplication.INSTANCE
            val manager = AppWidgetManager.getInstance(context)
            return WIDGETS.any { manager.getAppWidgetIds(ComponentName(context, it)).isNotEmpty() }
        }

        /** Asks the launcher to pin the widget; logs where the request came from. */
        fun addWidget(activity: Activity, widget: Class<out AppWidgetProvider>, from: WidgetSource) {
            // The event is logged before the request, so it is recorded whether or not the
            // launcher goes on to show its pin dialog.
            app.support.Analytics.logEvent("Widget_Add_Request", "From", from.sourceName)
            AppWidgetManager.getInstance(activity).requestPinAppWidget(ComponentName(activity, widget), null, null)
        }

        fun openWidgetList(activity: Activity, from: WidgetSource) = DeskWidgetGuidActivity.start(activity, from)

        /** One hourly slot: "Now" first, then the hour; a slot without data is hidden. */
        fun bindHourlyItem(context: Context, views: RemoteViews, index: Int, info: WeatherInfo?,
                           layoutId: Int, timeId: Int, iconId: Int, tempId: Int) {
            // Slot 0 always reads as Now; later slots use the info's own hour text.
            bindSlot(views, info, layoutId, timeId, iconId, tempId) {
                if (index == 0) context.getString(R.string.App_Date_Now) else it.hourForPush
            }
        }

        /** One daily slot, labelled with its weekday; a slot without data is hidden. */
        fun setDayWeather(context: Context, views: RemoteViews, index: Int, info: WeatherInfo?,
                          layoutId: Int, timeId: Int, iconId: Int, tempId: Int) {
            bindSlot(views, info, layoutId, timeId, iconId, tempId) { context.getString(it.showWeekDayResId) }
        }

        /**
         * Visibility is set both ways, so a slot shows or hides by its data alone, whatever the
         * layout's default is.
         */
        private fun bindSlot(views: RemoteViews, info: WeatherInfo?, layoutId: Int, timeId: Int, iconId: Int,
                             tempId: Int, label: (WeatherInfo) -> String) {
            if (info == null) {
                views.setViewVisibility(layoutId, View.GONE)
                return
            }
            views.setViewVisibility(layoutId, View.VISIBLE)
            views.setTextViewText(timeId, label(info))
            views.setImageViewResource(iconId, info.resId)
            views.setTextViewText(tempId, info.tempDeskWidget)
        }

        /**
         * One row of the daily list: weekday, icon, low and high, and a bar placed where the day's
         * range lies between the lowest (minTem) and highest (maxTem) of the rows.
         */
        fun bindDailyItem(context: Context, views: RemoteViews, index: Int, isShortDaily: Boolean, info: WeatherInfo?,
                          maxTem: Int, minTem: Int, timeId: Int, iconId: Int, minId: Int, barId: Int, maxId: Int) {
            // INVISIBLE rather than GONE keeps an empty row's space, so the rows below do not move
            // up.
            val visibility = if (info == null) View.INVISIBLE else View.VISIBLE
            intArrayOf(timeId, iconId, minId, barId, maxId).forEach { views.setViewVisibility(it, visibility) }
            if (info == null) return
            // Math.round rounds halves up: 21.5 gives 22 and -0.5 gives 0. A missing main gives 0.
            val low = Math.round(info.main?.tempMin ?: 0.0).toInt()
            val high = Math.round(info.main?.tempMax ?: 0.0).toInt()
            views.setTextViewText(timeId, context.getString(info.showWeekDayResId))
            views.setImageViewResource(iconId, info.resId)
            views.setTextViewText(minId, WeatherConst.showTemp(low.toDouble()) + "°")
            views.setTextViewText(maxId, WeatherConst.showTemp(high.toDouble()) + "°")
            // The bar is 96dp wide for the short daily layout and 72dp otherwise, and 4dp high.
            val width = com.blankj.utilcode.util.SizeUtils.dp2px(if (isShortDaily) 96f else 72f)
            val height = com.blankj.utilcode.util.SizeUtils.dp2px(4f)
            // At least 1 keeps the division below finite when every row has the same temperature.
            val range = (maxTem - minTem).coerceAtLeast(1).toFloat()
            val bar = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
            // The first rounded rect is a translucent white track over the full width; the c7
            // segment is drawn on top of it.
            paint.color = 0x33FFFFFF
            val canvas = android.graphics.Canvas(bar)
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), height / 2f, height / 2f, paint)
            paint.color = ContextCompat.getColor(context, R.color.c7)
            // The segment spans the day's low to high on the shared scale. With minTem 10, maxTem
            // 30 and a width of 216 pixels, a 15 to 25 day runs from 216 * 5 / 20 = 54 to 216 * 15
            // / 20 = 162. A corner radius of half the height makes the ends round.
            canvas.drawRoundRect(width * (low - minTem) / range, 0f, width * (high - minTem) / range, height.toFloat(),
                height / 2f, height / 2f, paint)
            views.setImageViewBitmap(barId, bar)
        }

        /**
         * Rebuilds every placed widget. Without force, a widget built in the last 30 minutes (the
         * shortest period a widget host schedules) is left as it is.
         */
        fun refresh(force: Boolean) {
            // Uses the application context, so it can run without an Activity.
            val context = com.telrenia.android.localnews.NewsApplication.INSTANCE
            val manager = AppWidgetManager.getInstance(context)
            val now = System.currentTimeMillis()
            WIDGETS.forEachIndexed { index, widget ->
                val last = try {
                    // The key is per provider class name; a missing key or a read failure gives 0,
                    // so that provider counts as stale.
                    MMKV.defaultMMKV().decodeLong("last_up_desk_widget_time_" + widget.name, 0L)
                } catch (e: Exception) {
                    0L
                }
                // A build 20 minutes ago is 1,200,000 ms, below 1,800,000, so the provider is
                // skipped; the labelled return skips only this provider and the loop goes on.
                if (!force && now - last < 30 * 60 * 1000L) return@forEachIndexed
                // Each placed instance is updated in its own coroutine on the app scope. The type
                // is index + 1, so BigNewsDeskWidget at index 2 is type 3, the value the no-data
                // refresh intent sends.
                manager.getAppWidgetIds(ComponentName(context, widget)).forEach { id ->
                    app.support.AppDispatchers.appScope.launch {
                        DeskWidgetService.update(context, id, index + 1)
                    }
                }
            }
        }

        /** Widget providers in DeskWidgetService's type order (1 to 6). */
        private val WIDGETS = listOf(
            com.telrenia.android.localnews.deskwidget.MinNewsDeskWidget::class.java,
            com.telrenia.android.localnews.deskwidget.LongNewsDeskWidget::class.java,
            BigNewsDeskWidget::class.java,
            com.telrenia.android.localnews.deskwidget.MinWeatherDeskWidget::class.java,
            com.telrenia.android.localnews.deskwidget.LongWeatherDeskWidget::class.java,
            com.telrenia.android.localnews.deskwidget.BigWeatherDeskWidget::class.java,
        )
    }

    /** Where a widget add or the widget list was asked for; logged as From. */
    enum class WidgetSource(val sourceName: String) {
        /**
         * The logged name can differ from the constant: WidgetPopNews logs as WidgetPop_News.
         */
        Me("Me"), NewsDetail("NewsDetail"), Weather("Weather"), WidgetPopNews("WidgetPop_News"),
        WidgetPopWeather("WidgetPop_Weather")
    }

    /** Top news ids the widgets take from, and those already shown (oldest first). */
    class WidgetCache {
        /**
         * Gson leaves transient fields out of the JSON; a cache read back is built through the
         * no-argument constructor and so gets a fresh lock.
         */
        @Transient
        val lock = Any()
        /**
         * Filled by loadTopListFromNet in first-seen order; repeated ids are not added twice.
         */
        var topNewsIds: LinkedHashSet<Long> = LinkedHashSet()
        /**
         * Insertion order is what keeps the shown ids oldest first.
         */
        var hasShowNewsIds: LinkedHashSet<Long> = LinkedHashSet()
        /**
         * Set to the current millis each time loadTopListFromNet gets a list.
         */
        var cacheTime: Long = 0L
        /**
         * The comma-joined copy of topNewsIds, rebuilt on every fetch.
         */
        var cacheValue: String = ""

        fun save() {
            // The JSON is built under the lock so it never captures a set half-changed by
            // loadTopListFromNet; the MMKV write happens after the lock is released.
            val json = synchronized(lock) { getGson().toJson(this) }
            MMKV.defaultMMKV().encode(KEY, json)
        }

        companion object {
            const val KEY = "key_news_desk_widget_cache"
        }
    }
    /**
     * Pushes one prepared RemoteViews to one placed widget.
     */
    class WeatherWidgetUpdater(
        private val manager: AppWidgetManager,
        private val widgetId: Int,
        private val views: RemoteViews
    ) {
        /**
         * updateAppWidget replaces the widget's entire content with these views.
         */
        suspend fun update(){
            manager.updateAppWidget(widgetId, views)
        }
    }

    class BigNewsLayoutBuilder(
        private val context: Context,
        private val widgetId: Int
    ) {
        /**
         * An extension on CoroutineScope, so the async loads below are children of the caller's
         * scope and build returns only after all of them finish.
         */
        suspend fun CoroutineScope.build(): RemoteViews {
            // The time is written before anything loads, so refresh(false) treats this widget as
            // fresh for 30 minutes even when the build ends on the no-data view; a failed write is
            // ignored.
            val refreshTimeKey = "last_up_desk_widget_time_" + BigNewsDeskWidget::class.java.name
            val refreshTime = System.currentTimeMillis()
            try {
                MMKV.defaultMMKV().encode(refreshTimeKey, refreshTime)
            } catch (e: Exception) {
                e.toString()
            }

            // A new RemoteViews on each build, so nothing from an earlier build carries over.
            val remoteViews = RemoteViews(context.packageName, R.layout.view_big_news_desk_widget)

            remoteViews.setTextViewText(R.id.tv_app_name, context.getString(R.string.App_Name))

            // Loading text for all four titles; a slot that gets a news has its title replaced
            // further down.
            remoteViews.setTextViewText(R.id.tv_news_title_1, context.getString(R.string.App_Loading_News))
            remoteViews.setTextViewText(R.id.tv_news_title_2, context.getString(R.string.App_Loading_News))
            remoteViews.setTextViewText(R.id.tv_news_title_3, context.getString(R.string.App_Loading_News))
            remoteViews.setTextViewText(R.id.tv_news_title_4, context.getString(R.string.App_Loading_News))

            val newsList = getNewsList(4)
            // With no news, the content block is hidden and the no-data block shows a message
            // chosen by connectivity.
            if (newsList.isEmpty()) {
                remoteViews.setViewVisibility(R.id.rl_content, View.GONE)
                remoteViews.setViewVisibility(R.id.ll_no_data, View.VISIBLE)

                if (NetworkUtils.isNetworkConnected(context)){
                    remoteViews.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
                    remoteViews.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
                }
                else {
                    remoteViews.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
                    remoteViews.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_Comment_Failed_Network))
                }

                //重新加载刷新
                val refreshWidgetInfoIntent = Intent(context, DeskWidgetService::class.java).apply {
                    // The service is asked to rebuild this instance as type 3, the
                    // BigNewsDeskWidget position in WIDGETS.
                    action = "REFRESH_WIDGET"
                    putExtra("EXTRA_KEY_APP_WIDGET_ID", widgetId)
                    putExtra("EXTRA_KEY_WIDGET_TYPE", 3)
                }
                // The widget id as request code keeps each placed instance's refresh PendingIntent
                // apart. From Android 12 (S) a PendingIntent has to declare its mutability, so
                // IMMUTABLE is added there.
                val refreshPendingIntent = PendingIntent.getService(context, widgetId, refreshWidgetInfoIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
                remoteViews.setOnClickPendingIntent(R.id.rootView, refreshPendingIntent)

                // The early return skips the location, weather and news binding below.
                return remoteViews
            } else {
                remoteViews.setViewVisibility(R.id.rl_content, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.ll_no_data, View.GONE)
            }

            // The first news exists because the list is not empty; the other three may be null.
            val news1 = newsList[0]
            val news2 = newsList.getOrNull(1)
            val news3 = newsList.getOrNull(2)
            val news4 = newsList.getOrNull(3)

            //启动预加载
            val job = async(Dispatchers.IO) {
                // Runs alongside the four cover loads; build waits for it at job.await before
                // reading WeatherRepository.
                awaitWeather()
            }

            // Each cover loads on IO because loadCover blocks; a null news completes at once with
            // null.
            val nwes1CoverJob = async(Dispatchers.IO) {
                loadCover(news1, context)
            }
            val nwes2CoverJob = async(Dispatchers.IO) {
                loadCover(news2, context)
            }
            val nwes3CoverJob = async(Dispatchers.IO) {
                loadCover(news3, context)
            }
            val nwes4CoverJob = async(Dispatchers.IO) {
                loadCover(news4, context)
            }

            // All loads have already started, so these awaits take about as long as the slowest
            // load, not the sum of all four.
            val news1Cover = nwes1CoverJob.await()
            val news2Cover = nwes2CoverJob.await()
            val news3Cover = nwes3CoverJob.await()
            val news4Cover = nwes4CoverJob.await()

            // Waited for before the location and weather are read below.
            job.await()

            // 位置
            remoteViews.setTextViewText(
                R.id.tv_location,
                CityLocator.getDisplayCityName2()
            )

            // 天气
            val weatherInfo =
                WeatherRepository.getWeatherInfo(CityLocator.getCurrentCity())
            // With no weather info the icon and temperature keep the layout's defaults; with info
            // but no main, only the icon is set.
            if (weatherInfo != null) {
                remoteViews.setImageViewResource(
                    R.id.iv_weather,
                    weatherInfo.resId
                )
                if (weatherInfo.main != null) {
                    remoteViews.setTextViewText(
                        R.id.tv_tem_value,
                        weatherInfo.main!!.tempDes
                    )
                    remoteViews.setTextViewText(
                        R.id.tv_tem_unit,
                        WeatherConst.unit
                    )
                }
            }

            // 新闻
            remoteViews.setImageViewBitmap(R.id.iv_news_cover_1, news1Cover)
            // The first row always gets a title, flag and tap.
            remoteViews.setTextViewText(R.id.tv_news_title_1, news1.title)
            // Voice is checked before video, so a news marked as both shows the audio icon.
            if (news1.isVoiceNews) {
                remoteViews.setViewVisibility(R.id.iv_flg_1, View.VISIBLE)
                remoteViews.setImageViewResource(R.id.iv_flg_1, R.drawable.ic_audio_frequency_list)
            } else if (news1.isVideoNews) {
                remoteViews.setViewVisibility(R.id.iv_flg_1, View.VISIBLE)
                remoteViews.setImageViewResource(R.id.iv_flg_1, R.drawable.icon_video)
            } else {
                remoteViews.setViewVisibility(R.id.iv_flg_1, View.GONE)
            }
            // A fresh request code per row keeps each row's news ids in its own PendingIntent.
            remoteViews.setOnClickPendingIntent(
                R.id.ll_news_1,
                PendingIntent.getActivity(
                    context,
                    nextRequestCode(),
                    createNewsIntent(context, news1.id, news1.newsId),
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                )
            )

            // The cover bitmap is set before the null check; the title, flag and tap below are
            // bound only when a second news exists.
            remoteViews.setImageViewBitmap(R.id.iv_news_cover_2, news2Cover)
            if (news2 != null) {
                remoteViews.setTextViewText(R.id.tv_news_title_2, news2.title)
                if (news2.isVoiceNews) {
                    remoteViews.setViewVisibility(R.id.iv_flg_2, View.VISIBLE)
                    remoteViews.setImageViewResource(
                        R.id.iv_flg_2,
                        R.drawable.ic_audio_frequency_list
                    )
                } else if (news2.isVideoNews) {
                    remoteViews.setViewVisibility(R.id.iv_flg_2, View.VISIBLE)
                    remoteViews.setImageViewResource(R.id.iv_flg_2, R.drawable.icon_video)
                } else {
                    remoteViews.setViewVisibility(R.id.iv_flg_2, View.GONE)
                }
                remoteViews.setOnClickPendingIntent(
                    R.id.ll_news_2, PendingIntent.getActivity(
                        context,
                        nextRequestCode(),
                        createNewsIntent(context, news2.id, news2.newsId),
                        PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )
            }

            // Same binding as the second row, for the third news.
            remoteViews.setImageViewBitmap(R.id.iv_news_cover_3, news3Cover)
            if (news3 != null) {
                remoteViews.setTextViewText(R.id.tv_news_title_3, news3.title)

                if (news3.isVoiceNews) {
                    remoteViews.setViewVisibility(R.id.iv_flg_3, View.VISIBLE)
                    remoteViews.setImageViewResource(
                        R.id.iv_flg_3,
                        R.drawable.ic_audio_frequency_list
                    )
                } else if (news3.isVideoNews) {
                    remoteViews.setViewVisibility(R.id.iv_flg_3, View.VISIBLE)
                    remoteViews.setImageViewResource(R.id.iv_flg_3, R.drawable.icon_video)
                } else {
                    remoteViews.setViewVisibility(R.id.iv_flg_3, View.GONE)
                }

                remoteViews.setOnClickPendingIntent(
                    R.id.ll_news_3, PendingIntent.getActivity(
                        context,
                        nextRequestCode(),
                        createNewsIntent(context, news3.id, news3.newsId),
                        PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )
            }

            // Same binding again, for the fourth news.
            remoteViews.setImageViewBitmap(R.id.iv_news_cover_4, news4Cover)
            if (news4 != null) {
                remoteViews.setTextViewText(R.id.tv_news_title_4, news4.title)

                if (news4.isVoiceNews) {
                    remoteViews.setViewVisibility(R.id.iv_flg_4, View.VISIBLE)
                    remoteViews.setImageViewResource(
                        R.id.iv_flg_4,
                        R.drawable.ic_audio_frequency_list
                    )
                } else if (news4.isVideoNews) {
                    remoteViews.setViewVisibility(R.id.iv_flg_4, View.VISIBLE)
                    remoteViews.setImageViewResource(R.id.iv_flg_4, R.drawable.icon_video)
                } else {
                    remoteViews.setViewVisibility(R.id.iv_flg_4, View.GONE)
                }

                remoteViews.setOnClickPendingIntent(
                    R.id.ll_news_4, PendingIntent.getActivity(
                        context,
                        nextRequestCode(),
                        createNewsIntent(context, news4.id, news4.newsId),
                        PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )
            }

            // Returned to the caller to push to the widget; no update is sent from here.
            return remoteViews
        }
    }
}
