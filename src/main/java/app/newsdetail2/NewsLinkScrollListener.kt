/*
 * Scroll listener for the link activity's web view. It records the scroll offset and hides the
 * more-news action on vertical scrolls. It also starts a background idle-detection job when no
 * load is running. isLoadingMore guards against a second launch, and this listener only ever sets
 * it to true.
 */
package app.newsdetail2

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

    class NewsLinkScrollListener(private val activity: NewsLinkActivity): View.OnScrollChangeListener {
        override fun onScrollChange(
            v: View?,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // 更新滚动偏移量
            activity.scrollOffset = activity.webView?.scrollY ?: 0

            // 纵向位置未变化时不处理
            if (scrollY == oldScrollY) return

            // 隐藏按钮
            if (activity.binding.actionMoreNews.isVisible) {
                activity.binding.actionMoreNews.isVisible = false
            }

            // 检查加载状态
            if (activity.isLoadingMore || activity.isLoadingRecommend) return

            // Set before launching so scroll events that follow quickly return at the guard above
            // and start no second job.
            activity.isLoadingMore = true
            // These mutable boxes are shared with IdleDetector; throttle starts at the time of
            // this scroll event.
            val throttle = Ref.LongRef().apply {
                element = System.currentTimeMillis()
            }
            val intRef = Ref.IntRef()

            // Runs on the IO dispatcher inside the activity's lifecycleScope, so it is cancelled
            // when that lifecycle is destroyed.
            activity.loadJob = activity.lifecycleScope.launch(Dispatchers.IO) { IdleDetector(activity, throttle, intRef).detectIdle() }
            Objects.toString(activity.loadJob)
        }
    }
