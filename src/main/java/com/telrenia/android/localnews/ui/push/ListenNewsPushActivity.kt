/*
 * Shows a full-screen listen-news push with up to three headlines, styled by listenType. init
 * reads the intent extras, the stored news ids and the push config, and sets from. It then binds
 * the views and loads News through LoadNewsCoroutine on the IO dispatcher before calling
 * onFinished. The close button finishes the screen, and so does the root view when the config
 * allows it. The read button and the news area both call startListenNews, which opens
 * NotifySplashActivity and finishes.
 */
package com.telrenia.android.localnews.ui.push

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import localnews.api.UserCenter
import push.BasePushActivity
import com.telrenia.android.localnews.ui.push.CloseClickListener
import app.city.CityLocator
import com.facebook.internal.GsonProvider
import com.localnews.android.telrenia.kr.R
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.LocalNewsApp
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.NotifySplashActivity
import databinding.ActivityListenNewsPushBinding
import databinding.ItemListenNewsBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import notification.PushNotificationBuilder
import app.support.Analytics
import app.support.KeyValueStore
import app.support.ViewTintUtil
import app.support.setOnSafeClickListener
import app.image.transform.RoundedCornerTransform

class ListenNewsPushActivity : BasePushActivity() {

    /**
     * Filled in init from the indexed storage entries; an empty list closes a local push at once,
     * but not an FCM one.
     */
    var newsList: ArrayList<Long>? = null// 需要展示的新闻
    /**
     * Null when reading or parsing fails, so the closePopWindow and maskReturnKey checks both come
     * out false.
     */
    var pushConfig: PushConfig? = null
    val binding: ActivityListenNewsPushBinding by lazy {
        ActivityListenNewsPushBinding.inflate(layoutInflater)
    }
    /**
     * Read from the intent with default 1; 1 logs morning events and any other value top-news
     * events, while only 2 gets the top-news palette and title.
     */
    var listenType = 2// 听新闻的类型
    /**
     * LoadNewsCoroutine appends to this list and returns it; only the first three entries are
     * bound.
     */
    var pushNewsList = ArrayList<News>()//需要展示新闻数据
    val repository by lazy(LazyRepository)
    var newsJson = ""
    var pushId = ""
    /**
     * True picks newsJson over the stored ids and the event names without _Local.
     */
    var pushFromFcm = false


    /**
     * isPushActivityShown is set before any check, so it stays set even when a local push with no
     * ids finishes early, and in that case onFinished is never called.
     */
    override fun init(onFinished: () -> Unit) {
        LocalNewsApp.isPushActivityShown = true

        pushId = intent.getStringExtra("intent_key_push_id") ?: ""
        listenType = intent.getIntExtra("KEY_LISTEN_TYPE", 1)
        newsJson = KeyValueStore.getString("morning_night_news_json")
        pushFromFcm = intent.getBooleanExtra("KEY_PUSH_FROM_FCM", false)
        // 读取保存的新闻id，解析失败时上报并清空
        val ids = ArrayList<Long>()
        var tempValue = ""
        try {
            // Keys run from morning_night_news0 to count-1, and empty entries are skipped. On any
            // throw, ids keep what was parsed before it and every indexed key is removed; e.g.
            // with count 3 and entry 1 failing, ids hold entry 0 only.
            val count = KeyValueStore.getInt("morning_night_news_array_index")
            for (index in 0 until count) {
                tempValue = KeyValueStore.getString("morning_night_news$index")
                if (!TextUtils.isEmpty(tempValue)) {
                    val gson = GsonProvider.getGson()
                    ids.add(gson.fromJson(tempValue, NewsListTypeToken().type))
                }
            }
        } catch (throwable: Throwable) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserCenter.getUser()?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "Data",
                    "MMKV getArray key morning_night_news, tempValue $tempValue, class ${Long::class}"
                )
                FirebaseCrashlytics.getInstance().recordException(throwable)
                val mmkv = MMKV.defaultMMKV()
                val count = KeyValueStore.getInt("morning_night_news_array_index")
                for (index in 0 until count) {
                    mmkv.removeValueForKey("morning_night_news$index")
                }
                mmkv.removeValueForKey("morning_night_news_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }
        newsList = ids
        // A failure in reading or parsing gives null instead of aborting init.
        pushConfig = try {
            GsonProvider.getGson().fromJson(
                try {
                    MMKV.defaultMMKV().decodeString("key_daily_paper_config") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }, PushConfig::class.java
            )
        } catch (e: Exception) {
            e.toString()
            null
        }

        // These values match eventFun in startListenNews; e.g. a local push with listenType 1
        // gives ListenNews_MorningPaper_Local.
        from = if (!pushFromFcm) {
            if (listenType == 1) "ListenNews_MorningPaper_Local" else "ListenNews_Topnews_Local"
        } else {
            if (listenType == 1) "ListenNews_MorningPaper" else "ListenNews_Topnews"
        }

        // Only local pushes need stored ids; FCM pushes go on and take their news from newsJson.
        if (!pushFromFcm && newsList.isNullOrEmpty()) {
            finish()
            return
        }

        // lifecycleScope stops this work if the activity is destroyed; everything here runs on the
        // main thread except the load.
        lifecycleScope.launch {
            //初始化view
            binding.run {
                root.layoutParams =
                    FrameLayout.LayoutParams(screenWidth, screenHeight)
                tvLocation.text = CityLocator.getCurrentCity().cityName

                if (pushConfig?.closePopWindow == 1) {
                    llRoot.setOnClickListener(CloseClickListener(this@ListenNewsPushActivity))
                }

                // Only listenType 2 gets the top-news colours and night title; every other value
                // gets the morning look, and bindNewsItem uses the same split.
                if (listenType == 2) {
                    llNewsContent.setBackgroundColor(Color.parseColor("#CC28292D"))
                    llListenTitle.setBackgroundColor(Color.parseColor("#1AFFFFFF"))
                    tvListenTitle.setText(R.string.App_ListenNight)
                    tvListenTitle.setTextColor(Color.parseColor("#FFFFFF"))
                    ViewTintUtil.setTint(ivListenTitle, Color.parseColor("#FFFFFF"))
                } else {
                    llNewsContent.setBackgroundColor(Color.parseColor("#E5FFFFFF"))
                    llListenTitle.setBackgroundColor(Color.parseColor("#1A353535"))
                    tvListenTitle.setText(R.string.App_ListenMorning)
                    tvListenTitle.setTextColor(Color.parseColor("#151418"))
                    ViewTintUtil.setTint(ivListenTitle, Color.parseColor("#1F1255"))
                }
                // The read button and the news area both start listening and differ only in the
                // event they log.
                binding.btnClose.setOnSafeClickListener(CloseClickListener(this@ListenNewsPushActivity))
                btnRead.setOnSafeClickListener(ReadClickListener(this@ListenNewsPushActivity))
                llNewsContent.setOnSafeClickListener(ActivityClickListener(this@ListenNewsPushActivity))

                //初始化数据
                pushNewsList = withContext(Dispatchers.IO) {
                    LoadNewsCoroutine(this@ListenNewsPushActivity).load()
                }

                // Three fixed slots take the first three news, numbered 1 to 3; e.g. with two news
                // the third slot is hidden, and any news past three is not shown.
                val news0 = this@ListenNewsPushActivity.pushNewsList.getOrNull(0)
                if (news0 != null) {
                    layoutNews0.root.visibility = View.VISIBLE
                    (this@ListenNewsPushActivity).bindNewsItem(binding.layoutNews0, 1, news0)
                } else {
                    layoutNews0.root.visibility = View.GONE
                }
                val news1 = this@ListenNewsPushActivity.pushNewsList.getOrNull(1)
                if (news1 != null) {
                    layoutNews1.root.visibility = View.VISIBLE
                    (this@ListenNewsPushActivity).bindNewsItem(binding.layoutNews1, 2, news1)
                } else {
                    layoutNews1.root.visibility = View.GONE
                }

                val news2 = this@ListenNewsPushActivity.pushNewsList.getOrNull(2)
                if (news2 != null) {
                    layoutNews2.root.visibility = View.VISIBLE
                    (this@ListenNewsPushActivity).bindNewsItem(binding.layoutNews2, 3, news2)
                } else {
                    layoutNews2.root.visibility = View.GONE
                }

                onFinished()

                if (listenType == 1) {
                    Analytics.logEvent("Sum_ListenNewsMorning_ActivityShow")
                } else {
                    Analytics.logEvent("Sum_ListenNewsTopnews_ActivityShow")
                }
            }
        }
    }

    /**
     * Binds one slot: index is the number shown before the title, and the text colours follow the
     * same listenType 2 split as the container.
     */
    fun bindNewsItem(itemBinding: ItemListenNewsBinding, index: Int, news: News) {
        if (listenType == 2) {
            itemBinding.tvTitle.setTextColor(Color.parseColor("#FFFFFF"))
            itemBinding.tvMediaName.setTextColor(Color.parseColor("#80FFFFFF"))
        } else {
            itemBinding.tvTitle.setTextColor(Color.parseColor("#151418"))
            itemBinding.tvMediaName.setTextColor(Color.parseColor("#80151418"))
        }
        itemBinding.tvIndex.text = "$index."
        itemBinding.tvTitle.text = news.showTitle
        itemBinding.tvMediaName.text = news.showMediaName
        Glide.with(itemBinding.ivCover).load(news.firstImg)
            .transform(RoundedCornerTransform(itemBinding.ivCover.context, 0, 0, 0, 30))
            .into(itemBinding.ivCover)
    }

    /**
     * Cancels the notification and runs prepareNavigation, then opens NotifySplashActivity with a
     * PushClickParameter carrying eventFun and pushId, and finishes.
     */
    fun startListenNews() {
        PushNotificationBuilder.cancelNotification(10007)
        prepareNavigation()
        val eventFun = if (listenType == 1) {
            if (!pushFromFcm) "ListenNews_MorningPaper_Local" else "ListenNews_MorningPaper"
        } else {
            if (!pushFromFcm) "ListenNews_Topnews_Local" else "ListenNews_Topnews"
        }
        val noticeType = if (listenType == 1) "18" else "19"
        val intent = Intent(NewsApplication.getAppContext(), NotifySplashActivity::class.java)
        intent.putExtra(
            "intent_param_click",
            PushClickParameter(10007, 27, 0, eventFun, noticeType, pushId, isFullScreenPush = true)
        )
        startActivity(intent)
        finish()
    }

    // 仅在配置允许时返回键关闭页面
    override fun onBackPressed() {
        // A null config also blocks closing, since null never equals 0; super is not called, so
        // back otherwise does nothing.
        if (pushConfig?.maskReturnKey == 0) {
            finish()
            Analytics.logEventWithParams(
                "FullScreen_AC_Close_Click", "location", "Back", "From", from
            )
        }
    }

    override fun getLayoutId(): Int = 0

    override fun getViewBinding(): androidx.viewbinding.ViewBinding = binding

    override fun handleIntent(intent: Intent?) {}

    companion object
}
