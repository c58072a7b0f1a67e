/*
 * Adapts the like-share view's news-change event to the holder's click callback, passing that
 * view, the changed News and DETAIL_VIEW_CHANGE_LIKE.
 */
package app.newsdetail

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.widget.LikeShareView

import app.analytics.ClickType

internal class LikeListener(private val detailHolder: LikeShareHolder) :
  LikeShareView.OnNewsActionListener {
  override fun onNewsChanged(news: News) {
    detailHolder.onClickLister.invoke(
      detailHolder.binding.likeShareView,
      news,
      ClickType.DETAIL_VIEW_CHANGE_LIKE
    )
  }
}
