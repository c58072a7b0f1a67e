/*
 * Click handler for the coupon card in the local services grid; it opens the coupon screen.
 */
package com.telrenia.android.localnews.ui.localservice

import android.view.View
import com.telrenia.android.localnews.ui.home.coupon.CouponActivity

class CouponClickListener(private val activity: LocalServicesListActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        CouponActivity.start(activity)
    }
}
