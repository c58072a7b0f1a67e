/*
 * One click listener serves four cases chosen by kind, and target and owner are cast to a
 * different type in each case. Passing objects that don't match the kind fails with
 * ClassCastException only when the view is clicked, not when the listener is built.
 */
package app.newsfeed

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.ClickType
import app.support.BlockHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import news.ui.ForyouTopNewsFragment
import ui.dialog.CommonDialog

class NewsClickListener4(val target: Any, val owner: Any, val kind: Int) : View.OnClickListener {
    /**
     * type: 0 => LargeNewsViewHolder item 点击监听
     * type: 1 => ForyouTopNewsFragment item 点击监听
     * type: 2 => MediaHomeActivity 屏蔽媒体弹窗
     * 其他 => 本地头条新闻 点击监听
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 marks the news read before calling updateFooter, so the title recolours
                // immediately and the callback sees the read state.
                val news = (target as News)
                val holder = (owner as LargeNewsViewHolder)
                news.isRead = 1
                holder.updateFooter(news)
                holder.onClickListener.invoke(v, news, ClickType.CLICK_NEWS_DETAIL_COMICS_RECOMMEND)
            }
            1 -> {
                val fragment = owner as ForyouTopNewsFragment
                val n = target as News
                fragment.clickListener?.invoke(v, n, ClickType.CLICK_FORYOU_TOP)
            }
            2 -> {
                // In kind 2 the roles are swapped: target is the activity giving the fragment
                // manager and mediaId, and owner is the dialog whose lifecycleScope is used.
                val host = target as MediaHomeActivity
                val common = owner as CommonDialog
                BlockHelper.showBlockMediaDialog(
                    host.supportFragmentManager,
                    common.lifecycleScope,
                    host.mediaId
                )
            }
            else -> {
                val news = target as News
                // Generic types are erased, so this cast is unchecked; a callback of the wrong
                // shape only fails when invoke runs.
                val holder = owner as Function3<View, News, ClickType, Unit>
                news.isRead = 1
                holder.invoke(v, news, ClickType.CLICK_NEW_LOCAL_TOP)
            }
        }
    }

    /**
     * Fixes kind 1, with the fragment as owner and the news as target.
     */
    constructor(owner: ForyouTopNewsFragment, target: News)
            : this(target = target, owner = owner, 1)


}
