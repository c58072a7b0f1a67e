/*
 * Hosts the current user's content screen. It sets the toolbar title, logs a show event, hides the
 * right menu button and removes the toolbar shadow. It then adds a UserContentFragment to
 * main_content, passing user id 0 under EX_KEY_USER_ID. commitAllowingStateLoss lets the add go
 * through even after state is saved.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import databinding.MyContentBinding
import app.support.Analytics

class MyContentActivity : BaseBindingActivity<ViewBinding>() {

    override fun createBinding(parent: ViewGroup?): ViewBinding {
        return MyContentBinding.inflate(layoutInflater, parent, false)
    }

    override fun setUpViews() {
    }

    override fun init() {
        setToolbarTitle(getString(R.string.App_Mycontent))
        Analytics.logEvent("Me_MyContent_Show")
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        mToolbarBinding.root.elevation = 0f
        val fragment = UserContentFragment()
        fragment.arguments = Bundle().apply {
            putLong("EX_KEY_USER_ID", 0L)
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.main_content, fragment)
            .commitAllowingStateLoss()
    }
}
