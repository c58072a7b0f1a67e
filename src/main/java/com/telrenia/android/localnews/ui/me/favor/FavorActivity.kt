/*
 * Screen with two tabs of saved favorites, news and video, shown in a ViewPager2 fed by a
 * FragmentStateAdapter and tied to a TabLayout by a TabLayoutMediator. The view binding is built
 * by hand from activity_favor. init wires the tab listener, the adapter and the tab titles, and
 * setUpViews sets the toolbar. On destroy, all favorite news rows are deleted from the local
 * database in a background coroutine, and the mediator is detached.
 */
package com.telrenia.android.localnews.ui.me.favor

import app.analytics.BaseBindingActivity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import app.databinding.PagerTabsBinding
import favor.FavorNewsFragment
import app.favor.FavorVideoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.support.AppDispatchers

class FavorActivity : BaseBindingActivity<PagerTabsBinding>() {

    /**
     * Held so onDestroy can detach it; null until init has run.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    override fun init() {
        resetToolbarElevation()
        binding.let {
            it.tabs.addOnTabSelectedListener(FavorTabListener())
            it.pager.adapter =
                FavorPagerAdapter(supportFragmentManager, lifecycle)
            // With only two pages, the page next to whichever tab is shown is also kept created.
            it.pager.offscreenPageLimit = 1
            // Titles follow adapter positions, 0 for news and 1 for video; the adapter is set
            // before attach, which TabLayoutMediator requires.
            tabLayoutMediator = TabLayoutMediator(it.tabs, it.pager) { tab, position ->
                when (position) {
                    0 -> tab.setText(R.string.App_Me_Favor_Tab_News)
                    1 -> tab.setText(R.string.App_Me_Favor_Tab_Video)
                }
            }.also { mediator ->
                mediator.attach()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This scope is not tied to the activity's lifecycle, so the delete can still run after
        // the activity is gone; it uses the application-wide context.
        CoroutineScope(Dispatchers.IO + AppDispatchers.ioDispatcher).launch {
            NewsDb.getInstance(NewsApplication.helper.getContext()).favorNewsDao().deleteAllFavorNews()
        }

        tabLayoutMediator?.detach()
    }

    override fun createBinding(viewGroup: ViewGroup?): PagerTabsBinding {
        val view = layoutInflater.inflate(R.layout.activity_favor, viewGroup, false)
        // Tracks which lookup failed, so the exception names the first missing required view:
        // pager first, then tab_layout.
        var missingId = R.id.pager
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager)
        if (pager != null) {
            missingId = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
            if (tabLayout != null) {
                // The layout root must be a LinearLayout, or this cast throws ClassCastException.
                return PagerTabsBinding(view as LinearLayout, pager, tabLayout)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        setToolbarTitle(getString(R.string.App_Me_Favor_Title))
        // Hides the right-hand toolbar menu action on this screen.
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    class FavorPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(manager, lifecycle) {

        /**
         * Positions other than 0 and 1 fall back to the news fragment; because getItemCount is 2,
         * the pager does not ask for them.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> FavorNewsFragment()
                1 -> FavorVideoFragment()
                else -> FavorNewsFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }

    companion object {
        /**
         * Index of the news tab, matching adapter position 0.
         */
        const val INITIAL_FAVOR_PAGE = 0
    }
}
