package meltevan

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.city.CityLocator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.meltevan.BigNewsMelteVan
import com.telrenia.android.localnews.meltevan.MelteVanService
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.support.NetworkUtils
import stringitems.WeatherRepository

class NewsMelteVanHelper {
    companion object {
        private var requestIndex = 0
        /**
         * Returns 1, 2, 3 and so on for the life of the process. Each news item's PendingIntent
         * gets its own request code, so the four click targets stay separate.
         */
        private fun nextRequestCode(): Int {
            requestIndex++
            return requestIndex
        }
        private suspend fun getNewsList(size: Int): List<News> {
            // Returns at most size items, and an empty list when nothing is stored.
            return MMKV.defaultMMKV().c("key_news_desk_widget_list")?.take(size) ?: listOf()
        }

        suspend fun loadCover(news: News?, context: Context): Bitmap? {
            // Only the first cover is used. A null news item or an empty cover list returns null
            // without loading anything.
            return news?.coverList?.take(1)?.getOrNull(0)?.let {
                try {
                    AppCache.loadGlideCache(context, it.getImageUrl() )
                }
                catch (e : java.lang.Exception){
                    e.toString()
                    null
                }
            }
        }

        private fun newsIntent(context: Context, newsId: Int, articleId: String): Intent {
            return Intent(context, LandingActivity::class.java).apply {
                // The timestamp makes each action unique. Intents that differ only in extras match
                // the same PendingIntent, so without it FLAG_UPDATE_CURRENT could rewrite another
                // item's article extras.
                action = (Intent.ACTION_VIEW + "." + System.currentTimeMillis().toString())
                putExtra(KeyConst.KEY_ENTRY, KeyConst.Value_Entry_News_Desk_Widget)
                putExtra(KeyConst.KEY_NEWS_ID, newsId)
                putExtra(KeyConst.KEY_ID, articleId)
                addCategory(Intent.CATEGORY_LAUNCHER)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
    }

    class WeatherWidgetUpdater(
        private val manager: AppWidgetManager,
        private val widgetId: Int,
        private val views: RemoteViews
    ) {
        /**
         * This pushes the complete RemoteViews, replacing the widget's current views.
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
         * This is an extension on CoroutineScope so the async loads run as children of the
         * caller's scope. All of them are awaited before the method returns.
         */
        suspend fun CoroutineScope.build(): RemoteViews {
            val refreshTimeKey = "last_up_desk_widget_time_" + BigNewsMelteVan::class.java.name
            val refreshTime = System.currentTimeMillis()
            try {
                // The refresh time is written before building, even when the list turns out empty.
                // A failed write is ignored.
                MMKV.defaultMMKV().encode(refreshTimeKey, refreshTime)
            } catch (e: Exception) {
                e.toString()
            }

            val remoteViews = RemoteViews(context.packageName, R.layout.view_big_news_desk_widget)

            remoteViews.setTextViewText(R.id.tv_app_name, context.getString(R.string.App_Name))

            // These placeholders stay visible in any slot that has no news item, because only
            // non-null items overwrite them below.
            remoteViews.setTextViewText(R.id.tv_news_title_1, context.getString(R.string.App_Loading_News))
            remoteViews.setTextViewText(R.id.tv_news_title_2, context.getString(R.string.App_Loading_News))
            remoteViews.setTextViewText(R.id.tv_news_title_3, context.getString(R.string.App_Loading_News))
            remoteViews.setTextViewText(R.id.tv_news_title_4, context.getString(R.string.App_Loading_News))

            val newsList = getNewsList(4)
            // With no news, the no-data panel shows instead of the content, and tapping the whole
            // widget asks the service to refresh. It returns early, so no covers or weather are
            // loaded.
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
                val refreshWidgetInfoIntent = Intent(context, MelteVanService::class.java).apply {
                    action = "REFRESH_WIDGET"
                    // The service reads this id to know which widget instance to refresh.
                    putExtra("EXTRA_KEY_APP_WIDGET_ID", widgetId)
                    putExtra("EXTRA_KEY_WIDGET_TYPE", 3)
                }
                // The widget id is the request code, so every widget instance keeps its own
                // refresh PendingIntent. On Android S and later a mutability flag is required, so
                // FLAG_IMMUTABLE is added there.
                val refreshPendingIntent = PendingIntent.getService(context, widgetId, refreshWidgetInfoIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
                remoteViews.setOnClickPendingIntent(R.id.rootView, refreshPendingIntent)

                return remoteViews
            } else {
                remoteViews.setViewVisibility(R.id.rl_content, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.ll_no_data, View.GONE)
            }

            // newsList is non-empty here, so index 0 always exists. Slots 2 to 4 are null when the
            // list is shorter.
            val news1 = newsList[0]
            val news2 = newsList.getOrNull(1)
            val news3 = newsList.getOrNull(2)
            val news4 = newsList.getOrNull(3)

            //启动预加载
            val job = async(Dispatchers.IO) {
                prefetchAppData()
            }

            // The four covers load in parallel on the IO dispatcher. A null news item yields a
            // null cover.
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

            val news1Cover = nwes1CoverJob.await()
            val news2Cover = nwes2CoverJob.await()
            val news3Cover = nwes3CoverJob.await()
            val news4Cover = nwes4CoverJob.await()

            // The build does not finish until the prefetch completes, even though its result is
            // unused.
            job.await()

            // 位置
            remoteViews.setTextViewText(
                R.id.tv_location,
                CityLocator.getDisplayCityName2()
            )

            // 天气
            val weatherInfo =
                WeatherRepository.getWeatherInfo(CityLocator.getCurrentCity())
            // When weather is missing, the weather views keep whatever the layout or an earlier
            // update set.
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
                        WeatherConst.getUnit()
                    )
                }
            }

            // 新闻
            remoteViews.setImageViewBitmap(R.id.iv_news_cover_1, news1Cover)
            remoteViews.setTextViewText(R.id.tv_news_title_1, news1.title)
            // Voice takes precedence over video when both flags are set.
            if (news1.isVoiceNews) {
                remoteViews.setViewVisibility(R.id.iv_flg_1, View.VISIBLE)
                remoteViews.setImageViewResource(R.id.iv_flg_1, R.drawable.ic_audio_frequency_list)
            } else if (news1.isVideoNews) {
                remoteViews.setViewVisibility(R.id.iv_flg_1, View.VISIBLE)
                remoteViews.setImageViewResource(R.id.iv_flg_1, R.drawable.icon_video)
            } else {
                remoteViews.setViewVisibility(R.id.iv_flg_1, View.GONE)
            }
            remoteViews.setOnClickPendingIntent(
                R.id.ll_news_1,
                PendingIntent.getActivity(
                    context,
                    nextRequestCode(),
                    newsIntent(context, news1.id, news1.newsId),
                    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                )
            )

            // A null bitmap clears the cover image for an empty slot. That slot's title stays at
            // the loading text and gets no click handler.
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
                        newsIntent(context, news2.id, news2.newsId),
                        PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )
            }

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
                        newsIntent(context, news3.id, news3.newsId),
                        PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )
            }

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
                        newsIntent(context, news4.id, news4.newsId),
                        PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )
            }

            return remoteViews
        }
    }
}
