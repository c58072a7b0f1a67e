/*
 * Lists ConsumeModel rows of two kinds: coupon items, bound through CouponViewHolder, and a bottom
 * row that gets no data. DiffUtil matches coupons by id and the bottom item by identity, and
 * onClickListener is handed to each CouponViewHolder when it is created.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClickType
import app.databinding.CouponItemBinding
import app.databinding.ItemBottomCommonBinding
import app.newsfeed.CouponViewHolder
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.ConsumeModel

/**
 * Coupon rows, with the layout id as view type; a coupon click reaches onClickListener with the
 * coupon.
 */
class CouponAdapter(
    val onClickListener: (View, Any, ClickType) -> Unit
) : ListAdapter<ConsumeModel, RecyclerView.ViewHolder>(DIFF) {

    /** Run by the host when it is destroyed. */
    val destroyListeners = ArrayList<() -> Unit>()

    class BottomViewHolder(val binding: ItemBottomCommonBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The when has no else, so ConsumeModel must be sealed with just these two kinds; BottomItem
     * is matched by equality, as a single object.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ConsumeModel.CouponItem -> R.layout.coupon_item
        ConsumeModel.BottomItem -> R.layout.item_bottom_common
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than coupon_item gets a bottom holder.
        return if (viewType == R.layout.coupon_item) {
            CouponViewHolder(CouponItemBinding.inflate(inflater, parent, false), onClickListener)
        } else {
            BottomViewHolder(ItemBottomCommonBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Bottom rows bind nothing, and a holder that does not match its item is skipped rather
        // than cast.
        if (holder is CouponViewHolder && item is ConsumeModel.CouponItem) {
            holder.bind(item.coupon)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ConsumeModel>() {
            // A coupon keeps its row across updates while its id matches, so a changed coupon is
            // redrawn in place; any other pair is the same row only if it is the same object.
            override fun areItemsTheSame(oldItem: ConsumeModel, newItem: ConsumeModel): Boolean =
                if (oldItem is ConsumeModel.CouponItem && newItem is ConsumeModel.CouponItem) {
                    oldItem.coupon.id == newItem.coupon.id
                } else {
                    oldItem === newItem
                }

            // Contents use equals, so a row is redrawn only when ConsumeModel equality reports a
            // difference.
            override fun areContentsTheSame(oldItem: ConsumeModel, newItem: ConsumeModel): Boolean = oldItem == newItem
        }
    }
}
