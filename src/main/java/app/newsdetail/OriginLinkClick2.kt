package app.newsdetail

import android.view.View

import app.analytics.ClickType

/**
 * Reports an origin link click with its URL. The cast throws if the argument is not a View.
 */
internal class OriginLinkClick2(
  private val detailHolder: LikeShareHolder,
  private val originUrl: String
) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    val p1View = p1 as View
    detailHolder.onClickLister.invoke(p1View, originUrl, ClickType.DETAIL_CLICK_ORIGIN_LINK)
  }

}
