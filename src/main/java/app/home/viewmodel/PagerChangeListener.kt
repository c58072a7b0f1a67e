/*
 * Moves reading and location timing between ViewPager2 pages, using
 * MainLocalFragment.selectedPosition as shared state for the previous page. Page 0 is the news
 * fragment, and any other position is a city fragment.
 */
package app.home.viewmodel

import home.MainLocalFragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch

class PagerChangeListener(private val owner: MainLocalFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {

        if (MainLocalFragment.selectedPosition == 0) {
            owner.findNewsFragment()?.stopLocationTimer()
        } else {
            owner.findCityFragment(MainLocalFragment.selectedPosition)?.reportStayDuration()
        }

        // This assignment must sit between the two blocks, because the first block reads the old
        // position and the second uses the new one.
        MainLocalFragment.selectedPosition = position

        if (position == 0) {
            owner.findNewsFragment()?.startLocationTimer()
        } else {
            owner.findCityFragment(position)?.startReadTimer()
        }
        // Runs addcitytoast.action in the fragment's lifecycleScope on every page selection.
        owner.lifecycleScope.launch { owner.addcitytoast.action() }
    }
}
