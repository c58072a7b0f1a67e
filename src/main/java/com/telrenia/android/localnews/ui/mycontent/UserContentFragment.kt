/*
 * Shows a user's content as three tabbed pages. A tab strip is linked to a ViewPager2 whose
 * adapter builds a fresh fragment for each position, and every page gets the same user id under
 * the key it was read from. Selecting the first tab logs one of two analytics events, chosen by
 * whether that id is zero.
 */
package com.telrenia.android.localnews.ui.mycontent

import app.support.Analytics
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import databinding.FragmentUserContentBinding

class UserContentFragment : BaseFragment<FragmentUserContentBinding>() {

    /**
     * Falls back to 0L only when the arguments bundle is null. A zero id is what picks the
     * Me_MyContent event below.
     */
    private val userId: Long by lazy {
        arguments?.getLong("EX_KEY_USER_ID") ?: 0L
    }

    override fun initView() {
        binding?.apply {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Only position 0 logs anything; the other two tabs are selected silently.
                    if (tab.position == 0) {
                        if (userId == 0L) {
                            Analytics.logEvent("Me_MyContent_Post_Show")
                        } else {
                            Analytics.logEvent("UserProfile_Post_Show")
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            pager.adapter =
                object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                    // Must agree with the cases below and with the length of myContentTabsTitle.
                    // Position 2 falls to the else branch.
                    override fun getItemCount() = 3

                    override fun createFragment(position: Int): Fragment =
                        when (position) {
                            0 -> {
                                val fragment = MyContentPostFragment()
                                fragment.arguments = Bundle().apply { putLong("EX_KEY_USER_ID", userId) }
                                fragment
                            }
                            1 -> {
                                val fragment = MyContentFragment()
                                fragment.arguments = Bundle().apply { putLong("EX_KEY_USER_ID", userId) }
                                fragment
                            }
                            else -> {
                                val fragment = MyContentContainerFragment()
                                fragment.arguments = Bundle().apply { putLong("EX_KEY_USER_ID", userId) }
                                fragment
                            }
                        }

                }
            // Keeps one page on either side of the current one created, so swiping to a neighbour
            // does not rebuild it.
            pager.offscreenPageLimit=1
            // attach() creates one tab per adapter item and indexes the string array by position,
            // so the array needs at least three titles or the lookup throws.
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                tab.text = resources.getStringArray(R.array.myContentTabsTitle)[position]
            }.attach()
        }
    }

    override fun initData() {
    }

    override fun createBinding(): FragmentUserContentBinding =
        FragmentUserContentBinding.inflate(layoutInflater)

    companion object

}
