/*
 * View holder for a recommended coupon row. It only holds the binding and the click callback that
 * CouponClickListener invokes.
 */
package app.newsfeed

import app.analytics.ClickType
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.network.rsp.CouponModel
import app.databinding.CouponItemBinding2

class RecommendCouponViewHolder(
    val binding: CouponItemBinding2,
    val onClickListener: (View, CouponModel, ClickType) -> Unit,
) : RecyclerView.ViewHolder(binding.root)
