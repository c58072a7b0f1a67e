/*
 * Binds a coupon row: it loads the cover and icon images through Glide, sets the name text, and
 * attaches a click listener that forwards to the callback given at construction. Glide is started
 * with the application context, so the loads follow the app lifecycle rather than a screen's. The
 * click goes through ActionClickListener with viewType 0, which logs the coupon name and then
 * invokes onClickLister with CLICK_COUPON.
 */
package app.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.image.transform.RoundedCornerTransform
import app.analytics.ClickType
import app.databinding.CouponItemBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.CouponModel

class CouponViewHolder(val binding: CouponItemBinding, val onClickLister: Function3<View, Any, ClickType, Unit>)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(coupon: CouponModel) {
        // ivCover and ivIcon are nullable in the binding, so each load is skipped when the layout
        // lacks that view.
        binding.ivCover?.let { cornerImage ->
            val roundedCornerTransform = RoundedCornerTransform(
                cornerImage.context,
                0, 0, 0, 30
            )
            // The same transform instance, built with corner arguments 0, 0, 0, 30, serves as both
            // the placeholder and the error image.
            Glide.with(NewsApplication.getAppContext())
                .load(coupon.coverUrl)
                .placeholder(roundedCornerTransform)
                .error(roundedCornerTransform)
                .into(cornerImage)
        }
        binding.ivIcon?.let {
            Glide.with(NewsApplication.getAppContext())
                .load(coupon.icon)
                .placeholder(R.drawable.small_news_loading)
                .error(R.drawable.small_news_loading)
                .into(it)
        }
        binding.tvName.let {
            it.text = coupon.name
        }
        // The argument order (coupon, holder, 0) must match the viewType 0 branch of
        // ActionClickListener, which casts the arguments in that order.
        binding.root.setOnClickListener(ActionClickListener(coupon, this, 0))
    }
}
