/*
 * Builds the RemoteViews for the minimal news widget, which shows a single story. Like the weather
 * layout, it stamps the refresh time in MMKV before loading data. It then loads one item through
 * NewsDeskWidgetHelper.loadNews(1). An empty result gives a no-data panel whose tap sends a type 1
 * refresh request to DeskWidgetService. Otherwise it shows the story's cover, title and media
 * badge, and a tap opens that story.
 */
package deskwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.SizeUtils
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.deskwidget.DeskWidgetService
import com.telrenia.android.localnews.deskwidget.MinNewsDeskWidget
import com.tencent.mmkv.MMKV
import app.support.NetworkUtils

suspend fun minNewsLayout(context: Context, appWidgetId: Int): RemoteViews {
    // Remember when this widget was last refreshed
    val key = "last_up_desk_widget_time_" + MinNewsDeskWidget::class.java.name
    val currentTimeMillis = System.currentTimeMillis()
    try {
        MMKV.defaultMMKV().encode(key, currentTimeMillis)
    } catch (e: Exception) {
        e.toString()
    }
    val rv = RemoteViews(context.packageName, R.layout.view_min_news_desk_widget)
    // The loading text is set first and is replaced by the story title when an item is loaded.
    rv.setTextViewText(R.id.tv_news_title, context.getString(R.string.App_Loading_News))
    val list = NewsDeskWidgetHelper.loadNews(1)
    // Any empty result, including one caused by being offline, leads here; the network check below
    // only chooses which message to show.
    if (list.isEmpty()) {
        rv.setViewVisibility(R.id.rl_content, View.GONE)
        rv.setViewVisibility(R.id.ll_no_data, View.VISIBLE)
        if (NetworkUtils.isNetworkAvailable(context)) {
            rv.setImageViewResource(R.id.iv_no_data, R.drawable.ic_newspaper)
            rv.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_NoData))
        } else {
            rv.setImageViewResource(R.id.iv_no_data, R.drawable.ic_no_network)
            rv.setTextViewText(R.id.tv_no_data, context.getString(R.string.App_Comment_Failed_Network))
        }
        val intent = Intent(context, DeskWidgetService::class.java)
        intent.action = "REFRESH_WIDGET"
        intent.putExtra("EXTRA_KEY_APP_WIDGET_ID", appWidgetId)
        // Type 1 tells DeskWidgetService which widget layout to rebuild for this widget id.
        intent.putExtra("EXTRA_KEY_WIDGET_TYPE", 1)
        rv.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getService(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0,
            )
        )
    } else {
        // The list is non-empty in this branch, so index 0 exists, and only that first item is
        // shown.
        val news = list[0]
        // Width, height and the last float argument are given in dp and converted to pixels before
        // loading the cover.
        val cover = NewsDeskWidgetHelper.loadNewsCover(
            context,
            news,
            SizeUtils.dp2px(144f),
            SizeUtils.dp2px(144f),
            SizeUtils.dp2px(20f).toFloat(),
        )
        rv.setViewVisibility(R.id.rl_content, View.VISIBLE)
        rv.setViewVisibility(R.id.ll_no_data, View.GONE)
        rv.setImageViewBitmap(R.id.iv_news_cover, cover)
        rv.setTextViewText(R.id.tv_news_title, news.title)
        // Voice is checked before video, so an item flagged as both shows the audio badge.
        if (news.isVoiceNews) {
            rv.setViewVisibility(R.id.iv_flg, View.VISIBLE)
            rv.setImageViewResource(R.id.iv_flg, R.drawable.ic_audio_frequency_list)
        } else if (news.isVideoNews) {
            rv.setViewVisibility(R.id.iv_flg, View.VISIBLE)
            rv.setImageViewResource(R.id.iv_flg, R.drawable.icon_video)
        } else {
            rv.setViewVisibility(R.id.iv_flg, View.GONE)
        }

        val pi = PendingIntent.getActivity(
            context,
            NewsDeskWidgetHelper.nextRequestCode(),
            NewsDeskWidgetHelper.createNewsIntent(context, news.id, news.newsId),
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0,
        )
        rv.setOnClickPendingIntent(
            R.id.rootView,
            pi
        )
    }
    return rv
}
