/*
 * Opens and sets up the screen for one local content tag. The companion start method puts the
 * LocalContentTag in the intent under "tag" and a source label under "from". setUpViews sets the
 * toolbar title and hides the right-hand menu button. LocalizationContentTagNewsFragment reads
 * both keys back from its activity's intent.
 */
package com.telrenia.android.localnews.ui.localization

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.analytics.BaseBindingActivity
import app.databinding.ActivityLocalizationContentTagNewsBinding
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.network.rsp.LocalContentTag

class LocalizationContentTagNewsActivity : BaseBindingActivity<ViewBinding>() {

    companion object {
        /**
         * The "from" value is a label from the caller, which the fragment logs as the parameter of
         * the HotKeyWords_Show event.
         */
        fun start(tag: LocalContentTag, context: Context, from: String) {
            val intent = Intent(context, LocalizationContentTagNewsActivity::class.java)
            intent.putExtra("tag", tag)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    override fun createBinding(group: ViewGroup?): ViewBinding =
        ActivityLocalizationContentTagNewsBinding.inflate(layoutInflater, group, false)

    override fun setUpViews() {
        setToolbarTitle(getString(R.string.App_JPKR_KeywordTitle))
        mToolbarBinding.actionRightMainMenu.isVisible = false
    }

    override fun init() {

    }

}
