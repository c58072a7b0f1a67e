/*
 * Shows a list of SKU items, with one layout shared by every row: the purchasable layout while no
 * item has buy set, and the subscribed layout once any item has. Binding fills name, description
 * and price from the item's show methods, and shows a discount with a struck-through original
 * price only when a discount text exists. Purchasable rows also get position-based colors from
 * pay_colors, cached in ColorHelper.payColors, plus a click action per item; subscribed rows
 * instead mark the bought item. Creation looks up every required child by ID and fails with
 * NullPointerException naming any missing one.
 */
package app.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.pay.SkuItem
import databinding.SubscribeSkuBinding
import databinding.SubscribedSkuBinding
import app.support.ColorHelper
import app.support.setOnSafeClickListener

class SkuListAdapter(
    var sku: List<SkuItem>,
    val onClickLister: (View, Any) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = sku.size

    // Every row uses the purchasable layout until one of the SKUs has been bought
    override fun getItemViewType(position: Int): Int {
        // Scans the whole list on every call, so every row gets the same type. For example, buy
        // flags [false, true] give 1 at every position, and [false, false] give 2.
        val list = ArrayList<SkuItem>()
        sku.forEach {
            if (it.buy) list.add(it)
        }
        return if (list.isEmpty()) 2 else 1
    }

    /**
     * The two holder checks are independent ifs, and a holder matches at most one of them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubscribeSkuViewHolder) {
            val item = sku[position]
            holder.binding.name.text = item.name
            holder.binding.desc.text = item.showDesc()
            holder.binding.price.text = item.showPrice()

            // ColorHelper tints the top line and discount badge backgrounds according to the row
            // position.
            ColorHelper.setPayBackground(holder.binding.topLine.background, position)
            ColorHelper.setPayBackground(holder.binding.discount.background, position)
            val price = holder.binding.price
            // The color array is loaded from resources on first use and kept in
            // ColorHelper.payColors, so later binds reuse it.
            if (ColorHelper.payColors == null) {
                ColorHelper.payColors =
                    NewsApplication.getAppContext().resources.getIntArray(R.array.pay_colors)
            }
            val colors = ColorHelper.payColors
            if (colors != null && colors.isNotEmpty()) {
                // Colors cycle by position: with three colors, position 4 uses colors[1]. A null
                // or empty array leaves the text color unchanged.
                price.setTextColor(colors[position % colors.size])
            }

            val discount = item.showDiscount(holder.binding.root.context)
            // A null or empty discount hides both the badge and the original price. Both branches
            // set visibility, so a recycled row never keeps a stale discount.
            if (discount.isNullOrEmpty()) {
                holder.binding.discount.visibility = View.GONE
                holder.binding.originPrice.visibility = View.GONE
            } else {
                holder.binding.discount.visibility = View.VISIBLE
                holder.binding.discount.text = discount
                holder.binding.originPrice.visibility = View.VISIBLE
                // The original price is drawn struck through next to the discount.
                holder.binding.originPrice.paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                holder.binding.originPrice.text = item.showOriginPrice()
            }
            // Clicks are handled by SkuClickAction, given this adapter and the bound item.
            holder.binding.root
                .setOnSafeClickListener(SkuClickAction(this@SkuListAdapter, item))


        }

        if (holder is SubscribedSkuViewHolder) {
            val item = sku[position]
            holder.binding.name.text = item.name
            holder.binding.desc.text = item.showDesc()
            holder.binding.price.text = item.showPrice()
            // Only the bought item shows the purchase marker, and the else branch hides it again
            // on recycled rows.
            if (item.buy) {
                holder.binding.purchase.visibility = View.VISIBLE
            } else {
                holder.binding.purchase.visibility = View.GONE
            }
            // Follows the same discount rule as the purchasable row, without the color handling.
            val discount = item.showDiscount(holder.binding.root.context)
            if (discount.isNullOrEmpty()) {
                holder.binding.discount.visibility = View.GONE
                holder.binding.originPrice.visibility = View.GONE
            } else {
                holder.binding.discount.visibility = View.VISIBLE
                holder.binding.discount.text = discount
                holder.binding.originPrice.visibility = View.VISIBLE
                holder.binding.originPrice.paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG
                holder.binding.originPrice.text = item.showOriginPrice()
            }
        }


    }

    /**
     * Type 2 builds the purchasable row; every other type falls through to the subscribed row
     * below.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val view = com.anythink.core.common.g.a0_2.a(
                parent,
                R.layout.item_subscribe_sku,
                parent,
                false
            )
            val card = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.card) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.card)))
            val desc = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.desc) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.desc)))
            val discount = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.discount) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.discount)))
            val name = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.name) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.name)))
            val originPrice = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.origin_price) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.origin_price)))
            val price = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.price) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.price)))
            // The result of this lookup is not kept; it only makes creation throw if
            // subscribe_content is missing.
            androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.subscribe_content) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.subscribe_content)))
            val topLine = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.top_line) as View?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.top_line)))
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return SubscribeSkuViewHolder(
                SubscribeSkuBinding(
                    view as ConstraintLayout,
                    card,
                    desc,
                    discount,
                    name,
                    originPrice,
                    price,
                    topLine
                )
            )
        }
        val view = com.anythink.core.common.g.a0_2.a(
            parent,
            R.layout.item_subscribed_sku,
            parent,
            false
        )
        // As with subscribe_content, the barrier is only checked for presence.
        androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.barrier) as Barrier?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.barrier)))
        val desc = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.desc) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.desc)))
        val discount = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.discount) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.discount)))
        val name = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.name) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.name)))
        val originPrice = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.origin_price) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.origin_price)))
        val price = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.price) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.price)))
        val purchase = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.purchase) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.purchase)))
        androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.subscribe_content) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.subscribe_content)))
        // Here the root must be a MaterialCardView instead.
        return SubscribedSkuViewHolder(
            SubscribedSkuBinding(
                view as MaterialCardView,
                desc,
                discount,
                name,
                originPrice,
                price,
                purchase
            )
        )
    }

    /**
     * Both holders only carry their binding, and all row setup happens in onBindViewHolder.
     */
    inner class SubscribeSkuViewHolder(val binding: SubscribeSkuBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SubscribedSkuViewHolder(val binding: SubscribedSkuBinding) :
        RecyclerView.ViewHolder(binding.root)
}
