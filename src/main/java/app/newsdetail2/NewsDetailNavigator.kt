/*
 * Starts NewsDetailActivity from many entry points, each giving its own from code, event label and
 * force type. Every open helper except openFromScreenOn passes through launchDetail, which calls
 * createIntent and starts the activity. Two shared structures track open screens: activityStack
 * holds weak references with the oldest first, and detailCache maps auto ids to news ids in
 * insertion order. Once five screens are held, each new intent evicts the oldest of both. closeAll
 * empties both, and openDetailOrResume walks the cache to pick the next entry. After each start,
 * the stored deep-link news is deleted if it matches the item just opened, and NewsDetailContract
 * offers the same intent for activity-result launches.
 */
package app.newsdetail2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.fragment.app.FragmentActivity
import com.facebook.internal.GsonProvider
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.tencent.mmkv.MMKV
import repository.newsdb.NewsRepository
import java.lang.ref.WeakReference

object NewsDetailNavigator {

    /**
     * Eviction takes removeFirst, and closeAll takes removeLast as the top screen. Because these
     * are weak references, a finished activity can be collected, so get() may return null; every
     * use checks for that.
     */
    var activityStack = ArrayDeque<WeakReference<NewsDetailActivity>>()
    /**
     * openDetailOrResume reads each entry's key as a news auto id and its value as the news id.
     * The first-inserted entry is dropped whenever the oldest activity is evicted, and closeAll
     * clears the whole map.
     */
    var detailCache = LinkedHashMap<Long, Long>()
    val tracker = NewsRepository.instance

    /**
     * Trimming happens here as a side effect, so intents built through NewsDetailContract also
     * count toward the limit. Ids, objType, pushType (even when null), newsFromNewsId,
     * preferenceId, reportReadEvent and pushAction are always written. from, searchKey,
     * upEventFrom, bean and forceType are written only when non-null.
     */
    fun createIntent(
        context: Context,
        newsAutoId: Long,
        newsId: Long,
        from: Int?,
        searchKey: String?,
        upEventFrom: String?,
        pushAction: Int,
        reportReadEvent: Boolean,
        preferenceId: Int,
        bean: LoadParamBean?,
        newsFromNewsId: Long,
        forceType: String?,
        objType: Int,
        pushType: String?,
    ): Intent {
        // At most five detail screens stay open; the oldest one is finished
        if (activityStack.size >= 5) {
            // The size check means the deque is non-empty, so removeFirst cannot throw. A
            // collected activity is skipped and only a live one is finished. Example: with five
            // references held, the front one is removed, leaving four.
            activityStack.removeFirst()?.let { ref ->
                ref.get()?.toString()
                ref.get()?.finish()
            }
            // Drops the earliest-inserted cache entry in step with the evicted activity. On an
            // empty cache, nothing is removed.
            val iterator = detailCache.iterator()
            if (iterator.hasNext()) {
                iterator.next().toString()
                iterator.remove()
            }
            detailCache.toString()
        }
        val intent = Intent(context, NewsDetailActivity::class.java).apply {
            putExtra("intent_key_news_auto_id", newsAutoId)
            putExtra("intent_key_news_id", newsId)
            putExtra("intent_key_news_objtype", objType)
            putExtra("INTENT_KEY_PUSH_TYPE", pushType)
            // A null optional argument leaves its key out of the intent entirely instead of
            // storing a value.
            if (from != null) {
                putExtra("INTENT_KEY_FROM", from)
            }
            if (searchKey != null) {
                putExtra("INTENT_KEY_SEARCH_KEY", searchKey)
            }
            if (upEventFrom != null) {
                putExtra("INTENT_KEY_UP_EVENT_FROM", upEventFrom)
            }
            if (bean != null) {
                putExtra("news_req_param_bean", bean)
            }
            putExtra("news_from_new_id", newsFromNewsId)
            putExtra("INTENT_KEY_PREFERENCE_ID", preferenceId)
            putExtra("INTENT_KEY_REPORT_READ_EVENT", reportReadEvent)
            putExtra("INTENT_KEY_PUSH_ACTION", pushAction)
            // Only null skips this. The empty string passed by openDetail and by the
            // openDetailOrResume fallback is stored as an empty extra.
            if (forceType != null) {
                putExtra("INTENT_KEY_FORCE_TYPE", forceType)
            }
        }
        return intent
    }

    /**
     * The defaults describe a plain in-app open: no push action, read event reported, preferenceId
     * -1, no bean, no force type and objType 0. The activity is started before the deep-link
     * record is checked, so the cleanup cannot stop the launch. Exceptions from MMKV and Gson are
     * caught and only end the cleanup.
     */
    fun launchDetail(
        activity: FragmentActivity,
        newsAutoId: Long,
        newsId: Long,
        from: Int?,
        searchKey: String?,
        upEventFrom: String?,
        pushAction: Int = 0,
        reportReadEvent: Boolean = true,
        preferenceId: Int = -1,
        bean: LoadParamBean? = null,
        newsFromNewsId: Long = 0L,
        forceType: String? = null,
        objType: Int = 0,
        pushType: String? = null,
    ) {
        val intent = createIntent(
            context = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = from,
            searchKey = searchKey,
            upEventFrom = upEventFrom,
            pushAction = pushAction,
            reportReadEvent = reportReadEvent,
            preferenceId = preferenceId,
            bean = bean,
            newsFromNewsId = newsFromNewsId,
            forceType = forceType,
            objType = objType,
            pushType = pushType,
        )
        activity.startActivity(intent)
        // Clear the stored deep-link news once it has been opened
        val cached = try {
            // A read failure becomes null, which rules out the removal below.
            MMKV.defaultMMKV().decodeString("deep_link_news")
        } catch (error: Exception) {
            error.toString()
            null
        }
        val cachedJson = try {
            // A parse failure also yields null and leaves the stored record in place.
            GsonProvider.getGson().fromJson(cached.orEmpty(), News::class.java)
        } catch (error: Exception) {
            error.toString()
            null
        }
        val cachedNews = cachedJson as News?
        if (cachedNews != null && cachedNews.id == newsAutoId) {
            // Only a record for the news just opened is deleted. Stored id 42 with newsAutoId 42
            // removes it, while newsAutoId 43 keeps it.
            try {
                MMKV.defaultMMKV().removeValueForKey("deep_link_news")
            } catch (error: Exception) {
                error.toString()
            }
        }
    }

    /**
     * Uses from code 100020 with the label "UserProfile". All other parameters take launchDetail's
     * defaults, so no force type is written.
     */
    fun openUserProfile(activity: FragmentActivity, objType: Int, newsAutoId: Long, newsId: Long) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 100020,
            searchKey = null,
            upEventFrom = "UserProfile",
            objType = objType,
        )
    }

    /**
     * Same launch as openUserProfile, except the label is "My_Content".
     */
    fun openMyContent(activity: FragmentActivity, objType: Int, newsAutoId: Long, newsId: Long) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 100020,
            searchKey = null,
            upEventFrom = "My_Content",
            objType = objType,
        )
    }

    /**
     * customizePush sets from and the label together: true gives 12 and "CustomizePush", false
     * gives 6 and "Push". Here the force type defaults to "foryou" and is always written.
     */
    fun openPush(
        activity: FragmentActivity,
        newsAutoId: Long,
        newsId: Long,
        customizePush: Boolean = false,
        pushAction: Int = 0,
        openForceType: String = "foryou",
        pushType: String? = null,
        objType: Int = 0,
    ) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = if (customizePush) 12 else 6,
            searchKey = null,
            upEventFrom = if (customizePush) "CustomizePush" else "Push",
            pushAction = pushAction,
            forceType = openForceType,
            objType = objType,
            pushType = pushType,
        )
    }

    /**
     * Closes every tracked detail screen, top first, then empties detailCache. The whole body is
     * one try block. An exception stops it partway, leaving the remaining references and the cache
     * in place, and only prints a stack trace.
     */
    fun closeAll() {
        try {
            if (activityStack.size > 0) {
                // The most recent screen is removed from the stack before it is closed. It goes
                // through its back dispatcher rather than finish(), and isClosingAll is set first,
                // so the flag is already true while back handling runs.
                val top = activityStack.removeLast()
                top.get()?.toString()
                val topActivity = top.get()
                if (topActivity != null) {
                    topActivity.isClosingAll = true
                    topActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
            // Each remaining reference is finished if its activity is still alive, then removed,
            // so the stack ends empty.
            val iterator = activityStack.iterator()
            while (iterator.hasNext()) {
                val ref = iterator.next()
                ref.get()?.toString()
                ref.get()?.finish()
                iterator.remove()
            }
            detailCache.clear()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    // Opens the cached entry that follows newsAutoId; without one, opens the news itself
    fun openDetailOrResume(
        activity: FragmentActivity,
        news: News,
        from: Int?,
        searchKey: String?,
        newsAutoId: Long,
        bean: LoadParamBean?,
        newsFromNewsId: Long,
        preferenceId: Int,
    ) {
        // The cache lookup uses the newsAutoId parameter, while the fallback opens news itself, so
        // the two can refer to different items.
        val newsId = news.newsId
        val newsAutoIdValue = news.id
        var handled = false
        if (detailCache.isNotEmpty()) {
            detailCache.toString()
            // The iterator stops just after the matching key, so next() yields the following
            // entry. With {10→100, 11→110, 12→120} and newsAutoId 11, entry 12→120 is opened.
            // newsAutoId 12 matches the last entry, nothing follows, and the news itself is opened
            // instead.
            val iterator = detailCache.iterator()
            while (iterator.hasNext()) {
                if (newsAutoId == iterator.next().key) {
                    handled = true
                    break
                }
            }
            if (handled && iterator.hasNext()) {
                val pair = iterator.next()
                pair.key
                pair.value
                newsAutoIdValue
                // Only from and searchKey carry over to the cached neighbour. bean, preferenceId
                // and newsFromNewsId take launchDetail's defaults, and the force type is "foryou".
                launchDetail(
                    activity = activity,
                    newsAutoId = pair.key,
                    newsId = pair.value,
                    from = from,
                    searchKey = searchKey,
                    upEventFrom = "NewsDetail",
                    reportReadEvent = true,
                    forceType = "foryou",
                )
            } else {
                // A match with no following entry counts as unhandled, the same as no match at
                // all.
                handled = false
            }
        }
        if (handled) return
        newsAutoIdValue
        newsId
        // The fallback writes an empty force type instead of leaving it out.
        openNewsDetail(
            activity = activity,
            news = news,
            from = from,
            searchKey = searchKey,
            bean = bean,
            newsFromNewsId = newsFromNewsId,
            preferenceId = preferenceId,
            forceType = "",
        )
    }

    /**
     * Same launch as the openDetailOrResume fallback, but without consulting the cache.
     */
    fun openDetail(
        activity: FragmentActivity,
        news: News,
        from: Int?,
        searchKey: String?,
        bean: LoadParamBean?,
        newsFromNewsId: Long,
        preferenceId: Int,
    ) {
        openNewsDetail(
            activity = activity,
            news = news,
            from = from,
            searchKey = searchKey,
            bean = bean,
            newsFromNewsId = newsFromNewsId,
            preferenceId = preferenceId,
            forceType = "",
        )
    }

    /**
     * Uses the caller's label, forwards the bean and forces "foryou". objType and newsFromNewsId
     * stay 0.
     */
    fun openByUpEvent(
        activity: FragmentActivity,
        upEventFrom: String,
        news: News,
        bean: LoadParamBean?,
    ) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = upEventFrom,
            pushAction = 0,
            reportReadEvent = true,
            preferenceId = -1,
            bean = bean,
            forceType = "foryou",
        )
    }

    /**
     * Builds exactly the same launch as openByUpEvent.
     */
    fun openByUpEventFrom(
        activity: FragmentActivity,
        upEventFrom: String,
        news: News,
        bean: LoadParamBean?,
    ) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = upEventFrom,
            pushAction = 0,
            reportReadEvent = true,
            preferenceId = -1,
            bean = bean,
            forceType = "foryou",
        )
    }

    /**
     * Push opens with from 23 and the label "Push", forwarding pushAction and objType. openPush
     * uses 6 or 12 instead.
     */
    fun openPushWithIndex(
        activity: FragmentActivity,
        newsAutoId: Long,
        newsId: Long,
        pushAction: Int,
        objType: Int,
    ) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 23,
            searchKey = null,
            upEventFrom = "Push",
            pushAction = pushAction,
            forceType = "foryou",
            objType = objType,
        )
    }

    /**
     * Widget opens use from 100017, the label "Widget" and force type "foryou".
     */
    fun openWidget(activity: FragmentActivity, newsAutoId: Long, newsId: Long) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 100017,
            searchKey = null,
            upEventFrom = "Widget",
            forceType = "foryou",
        )
    }

    /**
     * Bypasses launchDetail but repeats its stack trimming and deep-link cleanup. Its own smaller
     * intent carries from 100021 and the label "SCREEN_ON". No objType, push type, preference id,
     * read-event, bean or force-type extras are written, and the HTML link event is attached only
     * when non-null.
     */
    fun openFromScreenOn(
        activity: FragmentActivity,
        newsAutoId: Long,
        newsId: Long,
        pushAction: Int,
        searchKey: String?,
        event: HtmlLinkClickEvent?,
    ) {
        // Same eviction as createIntent: with five screens held, the oldest is finished and the
        // first cache entry dropped.
        if (activityStack.size >= 5) {
            activityStack.removeFirst()?.let { ref ->
                ref.get()?.toString()
                ref.get()?.finish()
            }
            val iterator = detailCache.iterator()
            if (iterator.hasNext()) {
                iterator.next().toString()
                iterator.remove()
            }
            detailCache.toString()
        }
        val intent = Intent(activity, NewsDetailActivity::class.java).apply {
            putExtra("intent_key_news_auto_id", newsAutoId)
            putExtra("intent_key_news_id", newsId)
            putExtra("INTENT_KEY_FROM", 100021)
            if (searchKey != null) {
                putExtra("INTENT_KEY_SEARCH_KEY", searchKey)
            }
            if (event != null) {
                putExtra("INTENT_KEY_HTML_LINK_EVENT", event)
            }
            putExtra("INTENT_KEY_UP_EVENT_FROM", "SCREEN_ON")
            putExtra("INTENT_KEY_PUSH_ACTION", pushAction)
        }
        activity.startActivity(intent)
        // Same deep-link cleanup as launchDetail, run after the start so it cannot block the
        // launch.
        val cached = try {
            MMKV.defaultMMKV().decodeString("deep_link_news")
        } catch (error: Exception) {
            error.toString()
            null
        }
        val cachedJson = try {
            GsonProvider.getGson().fromJson(cached.orEmpty(), News::class.java)
        } catch (error: Exception) {
            error.toString()
            null
        }
        val cachedNews = cachedJson as News?
        if (cachedNews != null && cachedNews.id == newsAutoId) {
            try {
                MMKV.defaultMMKV().removeValueForKey("deep_link_news")
            } catch (error: Exception) {
                error.toString()
            }
        }
    }

    /**
     * Uses from 7, the label "NotificationBar" and force type "foryou".
     */
    fun openNotificationBar(activity: FragmentActivity, newsAutoId: Long, newsId: Long) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 7,
            searchKey = null,
            upEventFrom = "NotificationBar",
            pushAction = 0,
            reportReadEvent = true,
            forceType = "foryou",
        )
    }

    /**
     * Uses from 9 and the label "Launcher". This is the only open helper whose caller chooses
     * reportReadEvent.
     */
    fun openLauncher(activity: FragmentActivity, newsAutoId: Long, newsId: Long, reportReadEvent: Boolean) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 9,
            searchKey = null,
            upEventFrom = "Launcher",
            pushAction = 0,
            reportReadEvent = reportReadEvent,
            forceType = "foryou",
        )
    }

    /**
     * In-app most-discussed opens have no from code and forward the caller's bean.
     */
    fun openMostDiscussed(activity: FragmentActivity, news: News, bean: LoadParamBean?) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = "News_mostdiscussed_App",
            pushAction = 0,
            reportReadEvent = true,
            preferenceId = -1,
            bean = bean,
            forceType = "foryou",
        )
    }

    /**
     * The push variant of openMostDiscussed, using from 14 and the caller's pushAction.
     */
    fun openMostDiscussedPush(activity: FragmentActivity, newsAutoId: Long, newsId: Long, pushAction: Int) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 14,
            searchKey = null,
            upEventFrom = "News_mostdiscussed_Push",
            pushAction = pushAction,
            forceType = "foryou",
        )
    }

    /**
     * Opens from the hot-news dialog with no from code and force type "foryou".
     */
    fun openHotNews(activity: FragmentActivity, news: News) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = "HotNewsDialog",
            forceType = "foryou",
        )
    }

    /**
     * The only helper that writes force type "kr_blog".
     */
    fun openBlog(activity: FragmentActivity, news: News) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = "Blog",
            forceType = "kr_blog",
        )
    }

    /**
     * The only helper that writes force type "kr_policy_recommend".
     */
    fun openPolicy(activity: FragmentActivity, news: News) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = "Policy",
            forceType = "kr_policy_recommend",
        )
    }

    /**
     * Related-news opens carry no from code and force "foryou".
     */
    fun openRelated(activity: FragmentActivity, news: News) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = "RelateNews",
            forceType = "foryou",
        )
    }

    /**
     * Same shape as openRelated, labelled "RecommendNews".
     */
    fun openRecommendNews(activity: FragmentActivity, news: News) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = "RecommendNews",
            forceType = "foryou",
        )
    }

    /**
     * Uses from 29 with the label "FB_Share".
     */
    fun openFbShare(activity: FragmentActivity, newsAutoId: Long, newsId: Long) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 29,
            searchKey = null,
            upEventFrom = "FB_Share",
            forceType = "foryou",
        )
    }

    /**
     * Uses from 6, the same code as a non-customised openPush, but the label "ListenNewsPush" and
     * a pushAction of 0.
     */
    fun openListenPush(activity: FragmentActivity, newsAutoId: Long, newsId: Long) {
        launchDetail(
            activity = activity,
            newsAutoId = newsAutoId,
            newsId = newsId,
            from = 6,
            searchKey = null,
            upEventFrom = "ListenNewsPush",
            forceType = "foryou",
        )
    }

    /**
     * Builds exactly the same launch as openByUpEvent.
     */
    fun openByUpEventType(
        activity: FragmentActivity,
        upEventFrom: String,
        news: News,
        bean: LoadParamBean?,
    ) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = upEventFrom,
            pushAction = 0,
            reportReadEvent = true,
            preferenceId = -1,
            bean = bean,
            forceType = "foryou",
        )
    }

    /**
     * The label is fixed to "NewsDetail" and forceType is passed through unchanged: null leaves
     * the extra out, and an empty string still writes it.
     */
    fun openNewsDetail(
        activity: FragmentActivity,
        news: News,
        from: Int?,
        searchKey: String?,
        bean: LoadParamBean?,
        newsFromNewsId: Long,
        preferenceId: Int,
        forceType: String?,
    ) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = from,
            searchKey = searchKey,
            upEventFrom = "NewsDetail",
            pushAction = 0,
            reportReadEvent = true,
            preferenceId = preferenceId,
            bean = bean,
            newsFromNewsId = newsFromNewsId,
            forceType = forceType,
        )
    }

    /**
     * Unlike the other helpers that take a News, this forwards news.objType. The bean is always
     * null.
     */
    fun openByEventFrom(
        activity: FragmentActivity,
        news: News,
        eventFrom: String,
    ) {
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = null,
            searchKey = null,
            upEventFrom = eventFrom,
            pushAction = 0,
            reportReadEvent = true,
            preferenceId = -1,
            bean = null,
            forceType = "foryou",
            objType = news.objType,
        )
    }

    /**
     * By default, preferenceId is -1, there is no bean and no force type is written.
     */
    fun openNews(
        activity: FragmentActivity,
        news: News,
        preferenceId: Int = -1,
        bean: LoadParamBean? = null,
        eventType: String = "",
        forceType: String? = null,
        from: Int? = null,
    ) {
        val type = news.type
        // Without an explicit event type, it is derived from the news feed type
        val eventFrom = if (!TextUtils.isEmpty(eventType)) {
            eventType
        } else {
            // Example: type "local" with eventType "" gives "Local". Any non-empty eventType, such
            // as "Search", wins whatever the type. An unlisted type is passed through unchanged.
            when (type) {
                "top" -> "ForYou-Top"
                "headlines" -> "Headlines"
                "local" -> "Local"
                "topic" -> "Topic"
                "foryou" -> "Foryou"
                "follow" -> "Follow"
                else -> news.type
            }
        }
        launchDetail(
            activity = activity,
            newsAutoId = news.id,
            newsId = news.newsId,
            from = from,
            searchKey = null,
            upEventFrom = eventFrom,
            pushAction = 0,
            reportReadEvent = true,
            preferenceId = preferenceId,
            bean = bean,
            forceType = forceType,
        )
    }

    /**
     * The input maps to createIntent with in-app defaults, so launching through this contract also
     * trims the stack and cache.
     */
    class NewsDetailContract : ActivityResultContract<NewsDetailInput, Pair<Long, Boolean>>() {
        override fun createIntent(context: Context, input: NewsDetailInput): Intent {
            val intent = NewsDetailNavigator.createIntent(
                context = context,
                newsAutoId = input.newsAutoId,
                newsId = input.newsId,
                from = null,
                searchKey = null,
                upEventFrom = input.upEventFrom,
                pushAction = 0,
                reportReadEvent = true,
                preferenceId = -1,
                bean = input.loadParam,
                newsFromNewsId = 0L,
                forceType = null,
                objType = 0,
                pushType = null,
            )
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /**
         * resultCode is not checked, so any returned intent is read, with -1 and false standing in
         * for missing extras. A null intent gives (-1, false).
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Pair<Long, Boolean> {
            return if (intent != null) {
                val newsId = intent.getLongExtra("intent_key_news_id", -1L)
                val isFeedRecommend =
                    intent.getBooleanExtra("intent_result_key_feed_recommend_context", false)
                Pair(newsId, isFeedRecommend)
            } else {
                Pair(-1L, false)
            }
        }

        /**
         * Returning null means there is no synchronous result, so every input goes through a real
         * launch.
         */
        override fun getSynchronousResult(context: Context, input: NewsDetailInput): SynchronousResult<Pair<Long, Boolean>>? {
            return null
        }
    }

    /**
     * Callers fill this mutable holder before launch. Zero ids are passed on as they are, and a
     * null label or bean leaves its extra out.
     */
    class NewsDetailInput() {
        var newsAutoId: Long = 0L
        var newsId: Long = 0L
        var upEventFrom: String? = null
        var loadParam: LoadParamBean? = null
    }
}
