/*
 * Supplies the four search result tabs to the pager, mapping positions 0 to 3 to news, posts,
 * medias and content fragments. getItemCount keeps the pager to those four positions.
 */
package com.telrenia.android.localnews.ui.news.search

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.news.search.SearchContentFragment
import app.news.search.SearchMediasFragment
import app.news.search.SearchNewsFragment
import search.SearchPostsFragment

class SearchPagerAdapter(activity: SearchActivity) :
    FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                return SearchNewsFragment()
            }
            1 -> {
                return SearchPostsFragment()
            }
            2 -> {
                return SearchMediasFragment()
            }
            3 -> {
                return SearchContentFragment()
            }
        }
        // Any other position falls back to the news fragment.
        return SearchNewsFragment()
    }

    override fun getItemCount(): Int {
        return 4
    }
}
