/*
 * Shows the community guidelines page in a WebView under the shared toolbar, optionally with an
 * agree button. start() puts a boolean extra into the intent, and init() reads it to decide
 * whether tvAgree is shown. Tapping tvAgree records agreement in MMKV storage and closes the
 * screen. createBinding() inflates the layout by hand and throws if either required child view is
 * absent.
 */
package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.analytics.BaseBindingActivity
import com.localnews.android.telrenia.kr.R
import com.tencent.mmkv.MMKV
import databinding.ActivityAllCommunityGuidelinesBinding
import app.support.applyWebDarkMode
import app.support.onSafeClick

class AllCommunityGuidelinesActivity : BaseBindingActivity<ActivityAllCommunityGuidelinesBinding>() {
    override fun setUpViews() {
    }

    override fun init() {
        // The toolbar's right-hand menu action is hidden on this screen.
        mToolbarBinding.actionRightMainMenu.visibility = View.GONE
        applyWebDarkMode(this, binding.webView)
        // A missing intent and a missing extra both fall back to false, so the button stays hidden
        // unless start() was called with true.
        val isShowAgreeBtn = intent?.getBooleanExtra(EXTRA_KEY_IS_SHOW_AGREE_BTN, false) ?: false
        if (isShowAgreeBtn) {
            binding.tvAgree.visibility = View.VISIBLE
            binding.tvAgree.onSafeClick {
                try {
                    // Agreement is stored only when the button is tapped. If the write throws, the
                    // exception is discarded and the screen still closes.
                    MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
                } catch (e: Exception) {
                    e.toString()
                }
                finish()
            }
        } else {
            binding.tvAgree.visibility = View.GONE
        }
        setToolbarTitle(getString(R.string.App_Comment_Guideline))
        binding.webView.loadUrl("https://www.publisher.example/community-standards.html")
    }

    override fun createBinding(parent: ViewGroup?): ActivityAllCommunityGuidelinesBinding {
        val view = layoutInflater.inflate(R.layout.activity_all_community_guidelines, parent, false)
        // missingId always names the view currently being looked up, so the exception reports the
        // first one that is absent. For example, if tv_agree is found but web_view is not, the
        // message names web_view.
        var missingId = R.id.tv_agree
        val tvAgree = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_agree)
        if (tvAgree != null) {
            missingId = R.id.web_view
            val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
            if (webView != null) {
                return ActivityAllCommunityGuidelinesBinding(view as ConstraintLayout, tvAgree, webView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        private const val EXTRA_KEY_IS_SHOW_AGREE_BTN = "extra_key_is_show_agree_btn"

        fun start(
            context: Context,
            isShowAgreeBtn: Boolean
        ) {
            val intent = Intent(context, AllCommunityGuidelinesActivity::class.java)
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_KEY_IS_SHOW_AGREE_BTN, isShowAgreeBtn)
            context.startActivity(intent)
        }
    }
}
