/*
 * Shows reading history as two ViewPager2 pages, ReadNewsFragment and CitySearchFragment, linked
 * to tabs through a TabLayoutMediator. A toolbar delete button clears the list that belongs to the
 * page in view. init() hides that button, and setUpViews() makes it visible with its click
 * handler. The mediator is kept in a field so onDestroy can detach it. Clearing runs in the view
 * model's scope on the IO dispatcher, and failures go to coroutineExceptionHandler.
 */
package com.telrenia.android.localnews.ui.me.read

import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.BaseBindingActivity
import app.callbacks2.ActionCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.localnews.android.telrenia.kr.R
import databinding.ReadNewsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import readnews.CitySearchFragment
import app.readnews.ReadNewsFragment
import app.readnews.ReadNewsViewModel
import app.support.Analytics
import app.support.coroutineExceptionHandler

class ReadNewsActivity : BaseBindingActivity<ReadNewsBinding>() {

    private val viewModel: ReadNewsViewModel by viewModels()

    private var tabLayoutMediator: TabLayoutMediator? = null

    class ReadNewsPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

        /**
         * The count is fixed at two, so the else branch in createFragment is reached only if this
         * count grows.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ReadNewsFragment()
                1 -> CitySearchFragment()
                else -> ReadNewsFragment()
            }
        }
    }

    override fun init() {
        val title = getString(R.string.App_Me_Read_Title)
        setToolbarTitle(title)

        resetToolbarElevation()

        mToolbarBinding.actionRightMainMenu.visibility = View.GONE

        binding.apply {
            tabs.addOnTabSelectedListener(ReadNewsTabListener())
            val adapter = ReadNewsPagerAdapter(supportFragmentManager, lifecycle)
            pager.adapter = adapter
            // One page is kept on each side, so with two pages both fragments stay alive once they
            // have been built.
            pager.offscreenPageLimit = 1
            // ActionCallback is the mediator's tab configuration strategy, and it is called for
            // each tab the mediator creates.
            tabLayoutMediator = TabLayoutMediator(tabs, pager, ActionCallback(this@ReadNewsActivity, 2))
            tabLayoutMediator?.attach()
        }
    }

    private fun showRightMenu(onClickLister: (View) -> Unit) {
        mToolbarBinding.actionRightMainMenu.visibility = View.VISIBLE
        mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.ic_rubbish_wire)
        mToolbarBinding.actionRightMainMenu.setOnClickListener {
            onClickLister(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field is null if init never ran. Detaching stops the mediator from syncing tabs with
        // the pager.
        tabLayoutMediator?.detach()
    }

    companion object {

        const val defaultPosition = 0
    }

    override fun createBinding(parent: ViewGroup?): ReadNewsBinding {
        return ReadNewsBinding.inflate(layoutInflater, parent, false)
    }

    override fun setUpViews() {
        showRightMenu {
            Analytics.logEvent("Sum_Read_Remove_Click")

            // Page 0 clears read news, and every other page clears read video news; with two
            // pages, the other one is page 1.
            when (binding.pager.currentItem) {
                0 -> {
                    val value = viewModel
                    // The launch is tied to the view model's scope, not the activity's, so a clear
                    // already started outlives an activity recreation.
                    value.viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                        value.clearReadNews()
                    }
                }
                else -> {
                    val value = viewModel
                    value.viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
                        value.clearReadVideoNews()
                    }
                }
            }
        }
    }
}
