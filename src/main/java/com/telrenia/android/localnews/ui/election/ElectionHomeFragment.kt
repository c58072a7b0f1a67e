/*
 * Shows the election section as three swipeable pages (news, schedule, highlights) in a ViewPager2
 * linked to a TabLayout. initView builds the adapter, attaches the tab mediator, opens the page
 * the host activity asks for and starts sizing the pager. The pager height is re-measured on
 * creation and on every configuration change. onDestroyView detaches the mediator and clears the
 * adapter, and initView builds new ones for the next view.
 */
package com.telrenia.android.localnews.ui.election

import android.content.res.Configuration
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentElectionBinding
import app.election.ElectionDiscussFragment
import app.election.ElectionListenerAdapter
import app.support.setOnSafeClickListener

class ElectionHomeFragment : BaseFragment<FragmentElectionBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * The three page fragments are created with this fragment and held in fields. createFragment
     * hands back these same instances instead of building new ones.
     */
    var scheduleFragment = ElectionScheduleFragment("calender")

    var newsFragment = ElectionNewsFragment()

    var highlightFragment = ElectionDiscussFragment()

    override fun createBinding(): FragmentElectionBinding {
        return FragmentElectionBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding?.let {
            val fragmentStateAdapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
                override fun getItemCount(): Int {
                    // Must stay in step with createFragment. Position 2, or any higher position,
                    // falls through to the highlights page.
                    return 3
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> newsFragment
                        1 -> scheduleFragment
                        else -> highlightFragment
                    }
                }
            }

            it.pager.adapter = fragmentStateAdapter
            // attach() must run after the pager has its adapter, because TabLayoutMediator throws
            // when attached to a pager with no adapter.
            tabLayoutMediator = TabLayoutMediator(it.tabLayout, it.pager, ElectionListenerAdapter(this))
            // Keeps one page on each side of the visible page alive while the user swipes.
            it.pager.offscreenPageLimit = 1
            tabLayoutMediator?.attach()
            val activity = requireActivity()
            // openTab is used as the page index: 0 news, 1 schedule, 2 highlights. Other hosts
            // open on the news page.
            if(activity is ElectionActivity){
                it.pager.setCurrentItem(activity.openTab, false)
            }else{
                it.pager.setCurrentItem(DEFAULT_INDEX, false)
            }

            // Runs after the adapter and start page are set, so the pager can be measured once it
            // has laid out.
            syncPagerHeight()
        }
    }

    override fun initData() {
        binding?.let {
            // Going through the dispatcher runs any registered back callbacks, just as a system
            // back press would.
            it.tvBack.setOnSafeClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    // Collapses the pager, then pins its height to the first positive measured height.
    fun syncPagerHeight() {
        binding?.let {
            // The listener stays registered through layout passes while the measured height is 0.
            // For example, if the first pass measures 0 and the next measures 1200 px, the height
            // is pinned to 1200 and the listener removes itself.
            it.pager.layoutParams.height = 0
            it.pager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (it.pager.measuredHeight > 0) {
                        it.pager.layoutParams.height = it.pager.measuredHeight
                        it.pager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-pins the height for the new screen size. Each call registers its own listener.
        syncPagerHeight()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding?.pager?.adapter = null
    }
}
