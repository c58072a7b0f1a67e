package notification

import android.app.NotificationManager
import android.os.Build
import com.telrenia.android.localnews.model.PushConfig
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.localnews.android.telrenia.kr.R
import app.support.NotificationSoundHelper
import app.support.dp
import com.blankj.utilcode.util.Utils
import app.support.AppDispatchers
import app.support.BitmapLoader
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.model.News

/**
 * The push notifications' shared parts: the four sound channels that pushes pick from by their
 * config (sound, vibration, both or neither), cancelling shown pushes, and loading a push's image
 * before it is built. An image that fails to load is handed over as null, and the push is then
 * built without it.
 */
object PushNotificationBuilder {

    val instance get() = this

    private val manager: NotificationManager
        get() = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun setup(context: Context) {
        NotificationSoundHelper.createChannel(context, "notification_sound_vibration", "Sound and vibration", NotificationManager.IMPORTANCE_HIGH, false)
        NotificationSoundHelper.createChannel(context, "notification_sound_only", "Sound only", NotificationManager.IMPORTANCE_HIGH, false)
        NotificationSoundHelper.createChannel(context, "notification_vibration_only", "Vibration only", NotificationManager.IMPORTANCE_HIGH, false)
        NotificationSoundHelper.createChannel(context, "notification_mute", "Mute", NotificationManager.IMPORTANCE_HIGH, true)
    }

    fun register(context: Context) = setup(context)
    fun refresh(context: Context) = setup(context)

    fun getNotificationManager(id: Int): NotificationManager = manager

    /** True when the config names a channel that exists on this device. */
    fun hasConfigChannel(config: PushConfig): Boolean {
        val id = config.channelId
        if (id.isNullOrEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        return manager.getNotificationChannel(id) != null
    }

    fun cancel(id: Int) = manager.cancel(id)
    fun cancelNotification(id: Int) = cancel(id)

    /** On logout no push of the previous user stays in the shade. */
    fun clear() = manager.cancelAll()

    /**
     * Loads the image at the given size in px; the callback runs on a background thread, so it may
     * load more pictures with blocking calls (a hot-comment push loads its commentators' avatars).
     */
    private fun load(url: String?, width: Int, height: Int, callback: (Bitmap?) -> Unit) {
        AppDispatchers.io.launch {
            callback(if (url.isNullOrEmpty()) null else BitmapLoader.loadBitmap(Utils.getApp(), url, width, height))
        }
    }

    /** The image keeps its own height at the given width in dp. */
    fun loadImageUrl(url: String?, widthDp: Float, callback: (Bitmap?) -> Unit) =
        load(url, widthDp.dp.toInt(), Target.SIZE_ORIGINAL, callback)

    fun loadImage(news: News, widthDp: Float, heightDp: Float, callback: (Bitmap?) -> Unit) =
        load(news.firstImg, widthDp.dp.toInt(), heightDp.dp.toInt(), callback)

    fun loadNewsImage(news: News, widthDp: Float, heightDp: Float, callback: (Bitmap?) -> Unit) =
        loadImage(news, widthDp, heightDp, callback)

    fun buildAndShow(news: News, widthDp: Float, heightDp: Float, callback: (Bitmap?) -> Unit) =
        loadImage(news, widthDp, heightDp, callback)

    /** The header name of a custom push view below Android 12: the app's name. */
    fun getGroupName(news: News): String = Utils.getApp().getString(R.string.app_name)

    /** The source line of a pushed news: its media name and how long ago it was published. */
    fun bindNewsInfo(views: RemoteViews, news: News) {
        views.setTextViewText(R.id.tv_media_name, news.mediaName)
        views.setTextViewText(R.id.tv_time, news.getPublish(Utils.getApp()))
    }

    /** The source line of row 2 or 3 of a news list push; row 1 is [bindNewsInfo]. */
    fun bindNewsAt(views: RemoteViews, news: News, row: Int) {
        if (row == 2) {
            views.setTextViewText(R.id.tv_media_name_2, news.mediaName)
            views.setTextViewText(R.id.tv_time_2, news.getPublish(Utils.getApp()))
        } else {
            views.setTextViewText(R.id.tv_media_name_3, news.mediaName)
            views.setTextViewText(R.id.tv_time_3, news.getPublish(Utils.getApp()))
        }
    }

    /** Up to three commentator avatars of a hot-comment push; a missing photo hides its place. */
    fun bindAvatars(views: RemoteViews, avatars: List<Bitmap?>, news: News) {
        listOf(R.id.iv_avatar_1, R.id.iv_avatar_2, R.id.iv_avatar_3).forEachIndexed { i, id ->
            val avatar = avatars.getOrNull(i)
            if (avatar == null) {
                views.setViewVisibility(id, View.GONE)
            } else {
                views.setViewVisibility(id, View.VISIBLE)
                views.setImageViewBitmap(id, avatar)
            }
        }
    }
}
