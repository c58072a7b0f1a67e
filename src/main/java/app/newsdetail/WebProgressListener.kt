/*
 * Follows web page load progress for an ad holder and mirrors it onto the detail activity's load
 * bar. Once progress reaches 70 while isWrapHeightFirst is still true, it does four things:
 * switches the web view to wrap its content, reports DETAIL_SHOW_WEB_LOADED, updates slot
 * visibility before the next draw, and schedules an ad refresh.
 */
package app.newsdetail

import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import app.analytics.ClickType
import com.telrenia.android.localnews.widget.webview.video.WebProgressListener as ProgressCallback
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlin.jvm.internal.Ref

class WebProgressListener(
    private val holder: NewsAdHolder,
    private val isWrapHeightFirst: Ref.BooleanRef,
) : ProgressCallback {
    override fun onProgress(progress: Int) {
        if (holder.context is NewsDetailActivity) {
            // 在100进度时隐藏加载条
            (holder.context as NewsDetailActivity).binding.loadBar.progress = progress
            if (progress == 100) {
                (holder.context as NewsDetailActivity).binding.loadBar.visibility = View.GONE
            }
        }
        // Below 70 only the bar updates. For example, 65 returns here, while 70 or more goes on.
        if (progress < 70) {
            return
        }
        if (isWrapHeightFirst.element) {
            holder.binding.webView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.wrapHeight = false
            holder.onClickLister(
                holder.binding.webView, "",
                ClickType.DETAIL_SHOW_WEB_LOADED
            )
            // Cleared so later progress calls, such as 85 and 100, skip this block.
            isWrapHeightFirst.element = false
            holder.binding.webView.doOnPreDraw {
                holder.updateSlotVisibility()
            }
            // 延迟刷新一下广告位
            holder.mainHandler.postDelayed(holder.refreshTask, 1500L)
        }
    }

    override fun isReady() {
        // no-op
    }
}
