/*
 * Forwards a feed-item click to the owning holder's callback, choosing by viewType how to cast the
 * two untyped constructor arguments. For viewType 0 the first argument is the CouponModel and the
 * second is its CouponViewHolder, the order in which CouponViewHolder.bind passes them; any other
 * value expects a MediaViewHolder and a NewsMedia.
 */
package app.newsfeed

import android.view.View
import app.analytics.ClickType
import app.follow.MediaViewHolder
import app.support.Analytics
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.network.rsp.CouponModel

class ActionClickListener(val targetViewHolder: Any, val targetData: Any, val viewType: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (viewType) {
            0 -> {
                // The casts run only when the view is clicked, so arguments of the wrong type
                // throw ClassCastException at that point, not at construction.
                val couponData = targetViewHolder as CouponModel
                val coupon = targetData as CouponViewHolder
                Analytics.logEventWithParam("Sum_Coupon_Click", "Type", couponData.name)
                coupon.onClickLister.invoke(view, couponData, ClickType.CLICK_COUPON)
            }
            else -> {
                val mediaSource = targetViewHolder as MediaViewHolder
                val media = targetData as NewsMedia
                MediaViewHolder.initialPosition
                mediaSource.onClickListener.invoke(view, media, ClickType.CLICK_MEDIA_SOURCE)
            }
        }
    }
}
