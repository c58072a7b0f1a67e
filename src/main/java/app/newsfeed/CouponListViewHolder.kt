/*
 * Keeps a coupon row's binding alongside a coupon adapter, a spacing decoration and the last
 * coupon list. The adapter is built once per holder from the same listener the holder receives.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CouponAdapter
import app.analytics.ClickType
import app.databinding.CouponItemBinding
import app.image.transform.SpaceItemDecoration
import app.support.dpToPx
import com.telrenia.android.localnews.network.rsp.CouponModel

class CouponListViewHolder(val binding: CouponItemBinding, val onClickListener: (View, Any, ClickType) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    
    val couponAdapter = CouponAdapter(onClickListener)

    /**
     * The first argument is 16 dp converted to pixels, and the second is 0.
     */
    val itemDecoration = SpaceItemDecoration(16.dpToPx().toInt(), 0)

    var coupons: List<CouponModel>? = null
}
