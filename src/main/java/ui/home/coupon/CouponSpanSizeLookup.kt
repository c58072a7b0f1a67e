/*
 * Rows whose view type is the coupon_header_recommend or item_bottom_common layout span both grid
 * columns; every other row, and every row when there is no adapter, takes one.
 */
package ui.home.coupon

import androidx.recyclerview.widget.GridLayoutManager
import com.localnews.android.telrenia.kr.R

class CouponSpanSizeLookup(
    private val fragment: ConsumeCategoryFragment
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (fragment.adapter?.getItemViewType(position) == R.layout.coupon_header_recommend) return 2
        if (fragment.adapter?.getItemViewType(position) == R.layout.item_bottom_common) return 2
        return 1
    }
}
