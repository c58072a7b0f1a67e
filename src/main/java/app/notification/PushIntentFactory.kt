package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.NotifySplashActivity

/**
 * Pending intents of the push notifications. Each opens NotifySplashActivity with a
 * PushClickParameter under "intent_param_click"; its action says which button was tapped
 * (0 news, 1 comment, 3 like, 4 bookmark, 6 not interested); the most-discussed push's buttons
 * carry the detail's action instead (NewsDetailActivity.openAction).
 */
object PushIntentFactory {
    private val flags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or
            PendingIntent.FLAG_UPDATE_CURRENT

    private fun pending(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, flags)

    private fun newsPending(context: Context, requestCode: Int, from: Int, news: News, eventFun: String?, index: Int) =
        pending(
            context, requestCode,
            MainActivity.createNewsPushIntent(from, news.pushId.orEmpty(), news.pushType, news, news.noticeType.orEmpty(), eventFun.orEmpty(), index)
        )

    /** Tapping the notification: opens the news. */
    fun contentIntent(context: Context, requestCode: Int, from: Int, index: Int, news: News, eventFun: String?) =
        newsPending(context, requestCode, from, news, eventFun, index)

    fun createContentIntent(context: Context, requestCode: Int, from: Int, index: Int, news: News, eventFun: String?) =
        contentIntent(context, requestCode, from, index, news, eventFun)

    fun createNewsIntent(context: Context, requestCode: Int, from: Int, index: Int, news: News, eventFun: String?) =
        contentIntent(context, requestCode, from, index, news, eventFun)

    fun newsIntent(context: Context, news: News, from: Int) =
        newsPending(context, news.id.toInt(), from, news, news.noticeType, 0)

    fun createContentIntent(context: Context, news: News) = newsIntent(context, news, news.pushType)

    fun commentIntent(context: Context, from: Int, requestCode: Int, news: News, eventFun: String?) =
        newsPending(context, requestCode, from, news, eventFun, 1)

    fun createCommentIntent(context: Context, from: Int, requestCode: Int, news: News, eventFun: String?) =
        commentIntent(context, from, requestCode, news, eventFun)

    fun createNewsPendingIntent(context: Context, from: Int, requestCode: Int, news: News, eventFun: String?) =
        commentIntent(context, from, requestCode, news, eventFun)

    /**
     * The request code of a push's [button] (0 to 3), where [from] is its news id, so that no two
     * pushes' buttons share a key and each keeps its own news.
     */
    fun buttonKey(from: Int, button: Int) = from * 4 + button

    fun notInterestedIntent(context: Context, from: Int, news: News, eventFun: String?) =
        newsPending(context, buttonKey(from, 0), from, news, eventFun, 6)

    fun createNotInterestedIntent(context: Context, from: Int, news: News, eventFun: String?) =
        notInterestedIntent(context, from, news, eventFun)

    /**
     * A button of a most-discussed news push (BuildNotificationLambda; [from] is its news id and
     * notification id), keyed by [buttonKey]. It takes MainActivity's from-14 route (no jump_page,
     * which would send it through handleFcmPush; the news id stands as the auto id the route asks
     * for, a push's news having no row), which opens the news with [action] as
     * NewsDetailActivity.openAction.
     */
    private fun mostDiscussedPending(context: Context, from: Int, button: Int, news: News, eventFun: String?, action: Int) =
        pending(
            context, buttonKey(from, button),
            Intent(context, NotifySplashActivity::class.java).putExtra(
                "intent_param_click", PushClickParameter(
                    from = from, type = 14, index = action, eventFun = eventFun, noticeType = news.noticeType,
                    pushId = news.pushId, objType = news.objType, newsId = news.newsId, resId = news.resId, id = news.newsId
                )
            )
        )

    /** Comment: opens the news and its comments (openAction 3, NewsLoadedHandler). */
    fun mostDiscussedCommentIntent(context: Context, from: Int, news: News, eventFun: String?) =
        mostDiscussedPending(context, from, 1, news, eventFun, 3)

    /** Like and Favorite open the news; the detail has no like or favorite step for a push action. */
    fun likeIntent(context: Context, from: Int, news: News, eventFun: String?) =
        mostDiscussedPending(context, from, 2, news, eventFun, 0)

    fun collectIntent(context: Context, from: Int, news: News, eventFun: String?) =
        mostDiscussedPending(context, from, 3, news, eventFun, 0)

    /**
     * Swiping the notification away: a broadcast, so nothing opens; as an activity intent with the
     * content intent's request code it would replace that intent's extras.
     */
    fun deleteIntent(context: Context, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, Intent("${context.packageName}.PUSH_DELETE").setPackage(context.packageName), flags)

    fun createDeleteIntent(context: Context, requestCode: Int) = deleteIntent(context, requestCode)

    /** A news of the morning/night paper list; [index] is its place in the list (1-based). */
    fun newsListItemIntent(context: Context, isMorning: Boolean, news: News, from: Int, eventFun: String?, index: Int) =
        newsPending(context, (if (isMorning) 20000 else 21000) + index, from, news, eventFun, 0)

    fun newsListIntent(context: Context, isMorning: Boolean, news: News, from: Int, eventFun: String?) =
        newsListItemIntent(context, isMorning, news, from, eventFun, 1)

    /** Opens the home page with the push type only (e.g. the weather pushes). */
    fun buildContentIntent(context: Context, type: Int, eventFun: String) =
        pending(context, type, MainActivity.createTypePushIntent(type, null, eventFun))

    /** The full-screen ("ac") variant: the same springboard, marked with is_ac. */
    fun buildAcIntent(context: Context, type: Int, fromClick: Boolean, pushId: String?): PendingIntent =
        pending(
            context, 40000 + type,
            Intent(context, NotifySplashActivity::class.java).putExtra("is_ac", true).putExtra(
                "intent_param_click", PushClickParameter(from = 10005, type = type, pushId = pushId, fromClick = fromClick)
            )
        )

    fun acAction(context: Context, fromClick: Boolean, pushId: String?) =
        NotificationCompat.Action(0, "", buildAcIntent(context, 0, fromClick, pushId))

    fun createAcIntent(context: Context, fromClick: Boolean, pushId: String?) = acAction(context, fromClick, pushId)

    fun newsListAcAction(context: Context, isMorning: Boolean, fromClick: Boolean, fullScreen: Boolean, pushId: String?) =
        NotificationCompat.Action(0, "", buildAcIntent(context, if (isMorning) 1 else 2, fromClick, pushId))
}
