/*
 * Shows a four-page notice screen: a ViewPager2 fed by a FragmentStateAdapter, with a TabLayout
 * linked to it by TabLayoutMediator for the titles. When a tab is selected, its label is
 * recoloured, its red dot is hidden and its position is stored in currentTab. The toolbar menu
 * button reads currentTab to choose between a drop-down popup (pages 0 and 1) and opening
 * NoticeSettingActivity (other pages). The pager's height is reset and then copied from its first
 * positive measurement, and this repeats on configuration change. Each resume after the first
 * refreshes the shown PushNewsFragment.
 */
package com.telrenia.android.localnews.ui.home

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.base.BaseFragment
import databinding.FragmentNoticeBinding
import app.notice2.NoticeListFragment
import app.notice2.PushNewsFragment
import app.notice2.PushNoticeVideoFragment
import app.popup.CommonToolbarPop
import app.popup.NotificationMenuListener
import app.popup.ToolbarMenu
import app.popup.ToolbarPopMenu
import app.support.Analytics
import app.support.setOnSafeClickListener

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import com.localnews.android.telrenia.kr.R

class NoticeFragment : BaseFragment<FragmentNoticeBinding>()  {
    companion object {
        const val DEFAULT_TAB = 0
    }
    /**
     * Within this class only onTabSelected writes it, and the menu click handler reads it to pick
     * its action.
     */
    var currentTab: Int = 0
    /**
     * Kept as fields so the pager shows these same instances at positions 0 and 1. After a state
     * restore the pager shows restored instances instead, so callers look them up in
     * childFragmentManager first.
     */
    var pushNewsFragment = PushNewsFragment()
    var videoFragment = PushNoticeVideoFragment()

    /** The page of type [T] that the pager shows, else [field] (the pager has not made it yet). */
    inline fun <reified T : Fragment> shownPage(field: T): T =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull() ?: field
    /**
     * Makes the first onResume skip the refresh, since the pages have just been created then; it
     * is cleared at the end of every onResume.
     */
    private var isFirstResume = true

    override fun createBinding(): FragmentNoticeBinding {
        // Inflated with no parent and without attaching, so only the binding's own root is built
        // here.
        return FragmentNoticeBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Does nothing if binding is null; the adapter, titles and mediator are set up only while an
     * activity is attached, but adjustPagerHeight runs either way.
     */
    override fun initView() {
        val bindingLocal = binding
        if (bindingLocal != null) {
            bindingLocal.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    context?.apply {
                        // The selected label gets colour c5, and onTabUnselected sets it back to
                        // t3.
                        tab?.customView?.findViewById<TextView>(R.id.tab)?.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.c5
                            )
                        )
                    }

                    val index = tab.position
                    // Hide the red dot of the selected tab
                    binding?.let {
                        // Looks the tab up again by index on the current binding and hides its
                        // red_dot view, if the custom view has one.
                        it.tabLayout.getTabAt(index)?.customView?.findViewById<View>(R.id.red_dot)?.visibility =
                            View.GONE
                    }
                    currentTab = tab.position
                    // Position 2 is the NoticeListFragment built with KEY_IS_CONTENT set to 1
                    // (title App_Post_24), and the event is logged each time that tab is selected.
                    if (currentTab == 2) {
                        Analytics.logEvent("Notice_Post_Show")
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    context?.apply {
                        tab?.customView?.findViewById<TextView>(R.id.tab)?.setTextColor(
                            ContextCompat.getColor(
                                this, R.color.t3
                            )
                        )
                    }
                }

                // Selecting the current tab again changes nothing.
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            val activity = activity
            if (activity != null) {
                bindingLocal.pager.apply {
                    // Built on childFragmentManager and this fragment's lifecycle, so the pages
                    // are child fragments of this one.
                    adapter = object :
                        FragmentStateAdapter(
                            childFragmentManager, lifecycle
                        ) {
                        override fun getItemCount(): Int {
                            // Must match the four entries in titles, because the mediator indexes
                            // titles by position and a fifth page would go past the array.
                            return 4
                        }

                        // Positions 0 and 1 return the same field instances on every call, while
                        // positions 2 and 3 create a new NoticeListFragment each time; only
                        // position 2 gets KEY_IS_CONTENT = 1.
                        override fun createFragment(position: Int): Fragment {
                            return when (position) {
                                0 -> {
                                    pushNewsFragment
                                }
                                1 -> {
                                    videoFragment
                                }
                                2 -> {
                                    NoticeListFragment().apply {
                                        arguments = Bundle().apply {
                                            putInt("KEY_IS_CONTENT", 1)
                                        }
                                    }
                                }
                                else -> {
                                    NoticeListFragment()
                                }
                            }
                        }
                    }
                    // Keeps one neighbour on each side created, so on page 1, for example, pages 0
                    // and 2 stay alive.
                    offscreenPageLimit = 1
                }
                val titles = arrayOf(
                    getString(R.string.App_Notice_Push_News),
                    getString(R.string.App_Home_Video),
                    getString(R.string.App_Post_24),
                    getString(R.string.App_Notice_Comment)
                )
                // attach() makes one tab per adapter item and labels it with titles[position], so
                // tab order follows the adapter's positions.
                TabLayoutMediator(
                    bindingLocal.tabLayout, bindingLocal.pager
                ) { tab, position ->
                    tab.text = titles[position]
                }.attach()
            }
            adjustPagerHeight()
        }

    }

    override fun initData() {
        val bindingLocal = binding
        if (bindingLocal != null) {
            // Finishes the whole hosting activity, not just this fragment.
            bindingLocal.actionBack.setOnSafeClickListener {
                requireActivity().finish()
            }
            // Pages 0 and 1 get a popup with two entries, notification settings and clear; other
            // pages go straight to NoticeSettingActivity.
            bindingLocal.menu.setOnSafeClickListener { view ->
                if (currentTab == 0 || currentTab == 1) {
                    activity?.apply {
                        val fragmentActivity = this
                        val menuHandler =
                            NoticeMenuHandler(fragmentActivity, this@NoticeFragment)
                        val menuList = buildList {
                            add(
                                ToolbarPopMenu(
                                    getString(R.string.App_NotificaionSetting),
                                    R.drawable.authority_notify,
                                    ToolbarMenu.MENU_NEWS_NOTIFICATION
                                )
                            )
                            add(
                                ToolbarPopMenu(
                                    getString(R.string.App_Favor_Delete),
                                    R.drawable.icon_rubbish_wire,
                                    ToolbarMenu.MENU_NEWS_NOTIFICATION_CLEAN
                                )
                            )
                        }
                        // Checked after the menu list is built: with no clicked view or a
                        // finishing activity, no popup is made.
                        if (view == null || isFinishing()) {
                            return@setOnSafeClickListener
                        }
                        val newsDetailNavPop =
                            CommonToolbarPop(
                                fragmentActivity,
                                ArrayList(menuList),
                                NotificationMenuListener(
                                    fragmentActivity,
                                    menuHandler
                                ),
                                true
                            )

                        // Also checks isDestroyed before anchoring the popup to the clicked view.
                        if (!isFinishing && !isDestroyed) {
                            newsDetailNavPop.showDropDown(view)
                        }
                    }
                } else {
                    // Uses the fragment's context and does nothing once the fragment is detached.
                    context?.let {
                        it.startActivity(
                            Intent(
                                it, NoticeSettingActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }
    /**
     * Waits for a global layout in which the pager has a positive measured height, copies that
     * value into its layout params and then unregisters itself, so each registration applies at
     * most once; it holds only the binding, not the fragment.
     */
    class PagerHeightListener(
        private val binding: FragmentNoticeBinding
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if ((binding.pager.measuredHeight) > 0) {
                binding.pager.layoutParams.height = binding.pager.measuredHeight
                binding.pager.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
    /**
     * 解决viewpager初始化高度问题
     */
    private  fun adjustPagerHeight() {
        // Sets the height to 0 and then registers a fresh listener, so the height is taken again
        // from the next positive measurement instead of an old value.
        binding?.let {
            it.pager.layoutParams.height = 0
            it.pager.viewTreeObserver.addOnGlobalLayoutListener(PagerHeightListener(it))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-runs the height logic so that a rotation replaces the height copied from the previous
        // layout.
        adjustPagerHeight()
    }

    override fun onResume() {
        super.onResume()
        // Finds the PushNewsFragment among the child fragments rather than using the field, and
        // does nothing if the pager has not created one.
        if (!isFirstResume) {
            binding?.let {
                childFragmentManager.fragments.filterIsInstance<PushNewsFragment>().firstOrNull()?.refresh()
            }
        }
        isFirstResume = false
    }
}
