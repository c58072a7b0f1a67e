/*
 * Logs a recommended-coupon click to analytics, then passes the view and coupon to the holder's
 * callback as a coupon click.
 */
package app.newsfeed

import app.analytics.ClickType
import android.view.View
import com.telrenia.android.localnews.network.rsp.CouponModel
import app.support.Analytics

class CouponClickListener(
    private val coupon: CouponModel,
    private val holder: RecommendCouponViewHolder,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.logEvent("Sum_Coupon_Recommend_Click", "Type", coupon.name)
        holder.onClickListener(v, coupon, ClickType.CLICK_COUPON)
    }
}
