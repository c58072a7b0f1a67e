/*
 * Hosts a DiscoveryFragment under a toolbar titled with App_Me_Find, with the right main menu
 * action hidden. init reuses a fragment already registered under the activity's class-name tag and
 * re-places it in the container. Otherwise it adds a new DiscoveryFragment with that tag, so a
 * recreated activity does not stack a second copy. Both transactions commit allowing state loss,
 * and any exception is only printed.
 */
package com.telrenia.android.localnews.ui.settings.discovery

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.localnews.android.telrenia.kr.databinding.ActivityDiscoveryMediaBinding
import discovery.DiscoveryFragment

class DiscoveryMediaActivity : BaseBindingActivity<ViewBinding>() {
    override fun init() {
        try {
            supportFragmentManager.findFragmentByTag(DiscoveryMediaActivity::class.java.toString())?.let {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container_view, it)
                    .commitAllowingStateLoss()
            } ?: DiscoveryFragment().let {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container_view, it, DiscoveryMediaActivity::class.java.toString())
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createBinding(root: ViewGroup?): ViewBinding {
        return ActivityDiscoveryMediaBinding.inflate(layoutInflater, root, false)
    }

    override fun setUpViews() {
        setToolbarTitle(getString(R.string.App_Me_Find))
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
    }

    companion object {
        /**
         * A null activity makes launch do nothing.
         */
        fun launch(activity: Activity?) {
            activity?.startActivity(
                Intent(activity, DiscoveryMediaActivity::class.java)
            )
        }
    }
}
