/*
 * Gives ViewPager2 one ConsumeCategoryFragment per entry in CouponFragment.categories, setting
 * each new fragment's category before its view is built. The page count is read from that list on
 * every call, so the list must stay in step with the pager.
 */
package ui.home.coupon

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrenia.android.localnews.ui.home.coupon.CouponFragment

class ConsumeCategoryPagerAdapter(
    private val fragment: CouponFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = fragment.categories.size

    override fun createFragment(position: Int): Fragment {
        val item = fragment.categories[position]
        item.name
        val createdFragment = ConsumeCategoryFragment()
        createdFragment.category = item
        return createdFragment
    }
}
