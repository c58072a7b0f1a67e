/*
 * Supplies three ViewPager2 pages, created on demand by FragmentStateAdapter: a top news page and
 * two user reaction and post pages.
 */
package app.home.viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mycontent.viewmodel.UserReactionAndPostFragment
import news.top.TopNewsFragment

internal class HomePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = 3

    /**
     * Positions 1 and 2 build the same fragment type with first argument 0 and 1. Any other
     * position falls back to the top news page.
     */
    override fun createFragment(position: Int) = when (position) {
        0 -> TopNewsFragment.newInstance("Me")
        1 -> UserReactionAndPostFragment.factory.create(0, 0L)
        2 -> UserReactionAndPostFragment.factory.create(1, 0L)
        else -> TopNewsFragment.newInstance("Me")
    }

}
